/*
 * When clicked, requests POST_NOTIFICATIONS for the held activity, whatever kind is, and uses kind
 * as the request code; the activity's permission result then arrives with that same number.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

/** A snackbar's action; kind 5 asks for the notification permission. */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActionListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, kind);
    }
}
