/*
 * Persists a switch's checked state into the app's shared preferences, with the key picked by the
 * setting id given at construction. Ids 0 and 2 both write the alarm flag, 1 writes the
 * intruder-photo flag, 3 writes the back-camera flag, and any other id writes the front-camera
 * flag. Every write goes through commit.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import ru.dortatra.ultimatesecurity.ui.protection.unlockprotection.ActionsActivity;
import ru.dortatra.ultimatesecurity.ui.protection.unlockprotection.AlarmSettingsActivity;
import ru.dortatra.ultimatesecurity.ui.protection.unlockprotection.intruderphoto.IntruderPhotoSettingsActivity;

public final class SettingToggleListener implements CompoundButton.OnCheckedChangeListener {
  public final int settingId;

  public SettingToggleListener(int settingId) {
    this.settingId = settingId;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    switch (settingId) {
      case 0:
        SharedPreferences sharedPref;
        int requestCode = ActionsActivity.REQUEST_CODE;
        sharedPref = AppPrefs.sharedPref;
        // The shared preferences must be initialized before any toggle fires, or an
        // uninitialized-property exception is thrown.
        if (sharedPref == null) {
          Checks.throwUninitializedPropertyAccessException("sharedPref");
          throw null;
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("alarm", isChecked);
        // commit blocks until the value is written, on the thread that delivered the change.
        editor.commit();
        break;
      case 1:
        requestCode = ActionsActivity.REQUEST_CODE;
        sharedPref = AppPrefs.sharedPref;
        if (sharedPref == null) {
          Checks.throwUninitializedPropertyAccessException("sharedPref");
          throw null;
        }
        editor = sharedPref.edit();
        // Example: a switch built with id 1 and turned on stores intruderPhoto = true.
        editor.putBoolean("intruderPhoto", isChecked);
        editor.commit();
        break;
      case 2:
        requestCode = AlarmSettingsActivity.REQUEST_CODE;
        sharedPref = AppPrefs.sharedPref;
        if (sharedPref == null) {
          Checks.throwUninitializedPropertyAccessException("sharedPref");
          throw null;
        }
        editor = sharedPref.edit();
        // This is the same key as case 0, so both ids toggle one preference.
        editor.putBoolean("alarm", isChecked);
        editor.commit();
        break;
      case 3:
        requestCode = IntruderPhotoSettingsActivity.REQUEST_CODE;
        sharedPref = AppPrefs.sharedPref;
        if (sharedPref == null) {
          Checks.throwUninitializedPropertyAccessException("sharedPref");
          throw null;
        }
        editor = sharedPref.edit();
        editor.putBoolean("intruderPhotoFromBackCam", isChecked);
        editor.commit();
        break;
      default:
        requestCode = IntruderPhotoSettingsActivity.REQUEST_CODE;
        sharedPref = AppPrefs.sharedPref;
        if (sharedPref == null) {
          Checks.throwUninitializedPropertyAccessException("sharedPref");
          throw null;
        }
        editor = sharedPref.edit();
        // Reached by every id other than 0 to 3, including negative ones.
        editor.putBoolean("intruderPhotoFromFrontCam", isChecked);
        editor.commit();
        break;
    }
  }
}
