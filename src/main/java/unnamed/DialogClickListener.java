/*
 * Runs the exit dialog's action for one button, which is fixed when the listener is built; the
 * which argument that Android passes is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import ru.dortatra.ultimatesecurity.ui.MainActivity;

/** The exit dialog's buttons: 0 is "Don't ask again", 1 is Yes. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int button;

    public DialogClickListener(MainActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every value other than 0 falls to the Yes path.
        if (button == 0) {
            MainActivity.saveExitAndFinish(activity);
        } else {
            MainActivity.finishAndResetLock(activity);
        }
    }
}
