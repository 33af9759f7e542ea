/*
 * Receives the result of a screen launched from ApplockerFragment and writes one value to the
 * applocker preferences: the "password" extra for kind 0, or the "unlockMode" extra for any other
 * kind. A cancelled result, or one without data, writes nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ru.dortatra.ultimatesecurity.ui.protection.applocker.ApplockerFragment;

/** Keeps in the applocker file what was chosen: 0 the password, 1 the unlock mode. */
public final class ApplockerResultCallback implements ActivityResultCallback<ActivityResult> {
    public final ApplockerFragment fragment;
    public final int kind;

    public ApplockerResultCallback(ApplockerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        SharedPreferences.Editor editor = AppPrefs.applockerPrefs.edit();
        if (kind == 0) {
            editor.putString("password", data.getStringExtra("password"));
        } else {
            // A missing extra stores mode 0, the long-press mode.
            editor.putInt("unlockMode", data.getIntExtra("unlockMode", 0));
        }
        // commit blocks until the value is written, so it is stored by the time this callback
        // returns.
        editor.commit();
    }
}
