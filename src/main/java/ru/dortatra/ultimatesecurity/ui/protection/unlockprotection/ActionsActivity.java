/*
 * Hosts the two unlock-protection switches and the buttons that open the alarm and intruder photo
 * settings screens. onResume re-reads both switches from the actions preferences each time, so a
 * change made on a settings screen shows up on return. showSetting is shared with those screens,
 * and each passes its own setting id.
 */
package ru.dortatra.ultimatesecurity.ui.protection.unlockprotection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.ui.protection.unlockprotection.intruderphoto.IntruderPhotoSettingsActivity;

import unnamed.AppPrefs;
import unnamed.SettingToggleListener;

/** What an unlock protection does: the alarm and the intruder photo, and the ways to their settings. */
public final class ActionsActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actions);
        findViewById(R.id.actionsAlarmSettings).setOnClickListener(view -> startActivity(new Intent(this, AlarmSettingsActivity.class)));
        findViewById(R.id.actionsIntruderPhotoSettings).setOnClickListener(view -> startActivity(new Intent(this, IntruderPhotoSettingsActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ids 0 and 1 identify these two switches to SettingToggleListener; the same "alarm" key
        // is shown with id 2 on the alarm screen.
        showSetting(this, R.id.actionsAlarm, "alarm", 0);
        showSetting(this, R.id.actionsIntruderPhoto, "intruderPhoto", 1);
    }

    /** Shows the stored value on the switch, then stores each flip through SettingToggleListener. */
    public static void showSetting(Activity activity, int switchId, String key, int settingId) {
        CompoundButton toggle = activity.findViewById(switchId);
        // If the listener were not detached first, setChecked would fire it and store the value
        // just read as if the user had flipped the switch.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(AppPrefs.sharedPref.getBoolean(key, false));
        toggle.setOnCheckedChangeListener(new SettingToggleListener(settingId));
    }
}
