package unnamed;

import android.view.ViewTreeObserver;

import ru.dortatra.ultimatesecurity.ui.MainActivity;

/** Refreshes the lock item once the screen is drawn, where onResume does not. */
public final class OnPreDrawListenerImpl implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final MainActivity activity;

    public OnPreDrawListenerImpl(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so that the refresh runs once and not before every frame; returning true
        // lets this frame draw.
        activity.binding.root.getViewTreeObserver().removeOnPreDrawListener(this);
        MainActivity.refreshMenu(activity);
        return true;
    }
}
