package unnamed;

import ru.dortatra.ultimatesecurity.ui.AuthActivity;

/** The later steps of the password field's shake: step 0 swings it back, step 1 centres it and clears. */
public final class AuthShakeRunnable implements Runnable {
    public final AuthActivity activity;
    public final ClearHandler clear;
    public final int step;

    public AuthShakeRunnable(AuthActivity activity, ClearHandler clear, int step) {
        this.activity = activity;
        this.clear = clear;
        this.step = step;
    }

    @Override
    public final void run() {
        if (step == 0) {
            // Swings 15 px left in 70 ms. The next step starts only when this one ends.
            activity.binding.authInput.animate().translationX(-15.0f).setDuration(70L).withEndAction(new AuthShakeRunnable(activity, clear, 1));
        } else {
            // Centres the field in 70 ms, so these two steps take 140 ms. Clearing comes only
            // after the field is back in place.
            activity.binding.authInput.animate().translationX(0.0f).setDuration(70L).withEndAction(new AuthClearRunnable(clear, activity));
        }
    }
}
