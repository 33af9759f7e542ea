/*
 * Touch listener that reports every touch as handled, so the view it is attached to swallows all
 * touches; onTouch never reads variant.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {

    public final int variant;

    public ConsumeTouchListener(int i) {
        this.variant = i;
    }

    // Every variant consumes the touch event.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
