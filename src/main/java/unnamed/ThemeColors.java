/*
 * Static passthroughs to appcompat's restricted ThemeUtils that read a theme attribute as a color,
 * as a color state list or as its disabled color, plus the state sets for building selectors.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/** appcompat's ThemeUtils, with the state sets that it keeps to its package. */
@SuppressWarnings("RestrictedApi")
public final class ThemeColors {
    /**
     * A negated attribute matches views that are not enabled.
     */
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    /**
     * Matches any state, so it belongs last, as the fallback entry of a list.
     */
    public static final int[] EMPTY_STATE_SET = new int[0];

    private ThemeColors() {}

    public static int getThemeAttrColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }

    public static int getDisabledThemeAttrColor(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }
}
