package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Makes the system bars' insets the padding of the view that draws behind them. */
public final class WindowCallback implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // CONSUMED stops the insets at this view, so its children do not pad for the bars a second
        // time.
        return WindowInsetsCompat.CONSUMED;
    }
}
