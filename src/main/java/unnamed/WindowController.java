/*
 * Base for window helpers that switch drawing behind the system bars; it holds the window and a
 * WindowCallback for subclasses.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** Controls how a window draws behind the system bars. */
public abstract class WindowController {
    public final Window window;
    public final WindowCallback callback;

    public WindowController(Window window, WindowCallback callback) {
        this.window = window;
        this.callback = callback;
    }

    public abstract void setEdgeToEdge(boolean edgeToEdge);

    @SuppressWarnings("deprecation")
    public void unsetSystemUiFlag(int flag) {
        View decorView = window.getDecorView();
        // Clears only the given bits: visibility 6 with flag 4 leaves 2.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flag);
    }
}
