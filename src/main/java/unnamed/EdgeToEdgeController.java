package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class EdgeToEdgeController extends WindowController {
  @Override
  public final void setEdgeToEdge(boolean z) {
    if (z) {
      Window window = this.window;
      // Clears the translucent-navigation flag and adds the flag for drawing system bar
      // backgrounds, then sets the light navigation bar flag (16) on the decor view.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      View decorView2 = window.getDecorView();
      decorView2.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | decorView2.getSystemUiVisibility());
      return;
    }
    // Only the 16 bit is removed when turning off; the window flags set above are left as they
    // are.
    unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
  }

  public EdgeToEdgeController(Window window, WindowCallback callback) {
    super(window, callback);
  }
}
