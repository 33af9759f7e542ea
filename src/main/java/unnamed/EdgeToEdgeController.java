package unnamed;

import android.view.View;
import android.view.Window;

public final class EdgeToEdgeController extends WindowController {
  @Override
  public final void setEdgeToEdge(boolean z) {
    if (z) {
      Window window = this.window;
      // Clears the translucent-navigation flag and adds the flag for drawing system bar
      // backgrounds, then sets layout-stable (16) on the decor view.
      window.clearFlags(134217728);
      window.addFlags(Integer.MIN_VALUE);
      View decorView2 = window.getDecorView();
      decorView2.setSystemUiVisibility(16 | decorView2.getSystemUiVisibility());
      return;
    }
    // Only the 16 bit is removed when turning off; the window flags set above are left as they
    // are.
    unsetSystemUiFlag(16);
  }

  public EdgeToEdgeController(Window window, WindowCallback callback) {
    super(window, callback);
  }
}
