package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/** Starts an activity for its result and hands the result to the callback given with it. */
public final class ActivityLauncher {
    private final ActivityResultLauncher<Intent> launcher;
    /**
     * One callback for the launcher: a second launch before a result arrives sends that result to
     * the later callback.
     */
    private ActivityResultCallback<ActivityResult> callback;

    /** Registers with the fragment, so it is made while the fragment is created. */
    public ActivityLauncher(Fragment fragment) {
        launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The callback is null if no launch was made from this instance, for example after the
            // fragment is made again. The result is then dropped.
            if (callback != null) {
                callback.onActivityResult(result);
            }
        });
    }

    public void launch(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        this.callback = callback;
        launcher.launch(intent);
    }
}
