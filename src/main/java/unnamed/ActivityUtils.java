package unnamed;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {}

    /** The activity then closes with no animation, as a crashed app does. */
    @SuppressWarnings("deprecation")
    public static void prepareToFinish(Activity activity) {
        // Zero for both animations means none on entry or exit.
        activity.overridePendingTransition(0, 0);
    }
}
