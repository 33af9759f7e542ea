/*
 * Holds either six tables of drawable ids used to pick tint colours for appcompat drawables, or
 * six views from a layout, depending on which constructor ran. getTintList maps a drawable id to a
 * ColorStateList, first by direct id checks, then by table membership through containsId, and it
 * returns null when nothing matches. Button shapes route through createButtonTintList. applyTint
 * colours a drawable in place, and createRatingBarDrawable builds a three-layer star drawable
 * sized from a dimension resource. The table fields must hold int arrays when getTintList runs,
 * because it casts them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

import ru.dortatra.ultimatesecurity.R;

public final class ResourceTintRegistry {

    /**
     * Typed Object so the same slots can hold int arrays from the no-arg constructor or views from
     * the layout constructor; the names fit only the array form.
     */
    public final Object textFieldIds;
    public final Object iconIds;
    public final Object textSelectIds;
    public final Object popupIds;
    public final Object tabIds;
    public final Object checkableIds;

    public ResourceTintRegistry() {
        textFieldIds = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
        iconIds = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        textSelectIds = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
        popupIds = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        tabIds = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        checkableIds = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
    }

    /**
     * Linear scan that returns true on the first equal id; an empty array gives false.
     */
    public static boolean containsId(
            int[] iArr,
            int i) {
        for (int j : iArr) {
            if (j == i) {
                return true;
            }
        }
        return false;
    }

    public static void applyTint(
            Drawable drawable,
            int i) {
        // mutate() comes first so the filter lands on this drawable's own state, not on state
        // shared with other drawables from the same resource. SRC_IN keeps the drawable's alpha
        // and replaces its colour with i.
        drawable.mutate().setColorFilter(ResourceManagerInternal.getPorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN));
    }

    public static LayerDrawable createRatingBarDrawable(
            ResourceManagerInternal resourceManager,
            Context context,
            int i) {
        BitmapDrawable backgroundDrawable;
        BitmapDrawable progressDrawable;
        // i is a dimension resource id, and both star images are normalised to a square of this
        // many pixels; for example, 16dp at density 2 gives 32.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable starDrawable = resourceManager.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStarDrawable = resourceManager.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        // A star that is not a bitmap of exactly that size is drawn into a fresh ARGB bitmap, and
        // the background and progress layers both wrap that one bitmap. Otherwise the star itself
        // is the background, and only the progress layer is a new wrapper around its bitmap.
        if (!(starDrawable instanceof BitmapDrawable) || starDrawable.getIntrinsicWidth() != dimensionPixelSize || starDrawable.getIntrinsicHeight() != dimensionPixelSize) {
            Bitmap createBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            starDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            starDrawable.draw(canvas);
            backgroundDrawable = new BitmapDrawable(createBitmap);
            progressDrawable = new BitmapDrawable(createBitmap);
        } else {
            BitmapDrawable bitmapDrawable2 = (BitmapDrawable) starDrawable;
            backgroundDrawable = bitmapDrawable2;
            progressDrawable = new BitmapDrawable(bitmapDrawable2.getBitmap());
        }
        // Horizontal repeat lets the progress layer fill a wide bar with a row of stars instead of
        // stretching one.
        progressDrawable.setTileModeX(Shader.TileMode.REPEAT);
        if (!(halfStarDrawable instanceof BitmapDrawable) || halfStarDrawable.getIntrinsicWidth() != dimensionPixelSize || halfStarDrawable.getIntrinsicHeight() != dimensionPixelSize) {
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            halfStarDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            halfStarDrawable.draw(canvas2);
            halfStarDrawable = new BitmapDrawable(createBitmap2);
        }
        // Progress-bar views find their layers by the background, secondaryProgress and progress
        // ids; the half star serves as secondary progress.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, halfStarDrawable, progressDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    public static ColorStateList createButtonTintList(
            Context context,
            int i) {
        // Pressed and focused share the highlight composited over the base colour i; for i = 0, as
        // for borderless buttons, compositing over full transparency yields the highlight itself.
        // Disabled comes first because a ColorStateList picks the first matching state set, and
        // the empty set last catches every other state.
        int highlightColor = ThemeColors.getThemeAttrColor(context, R.attr.colorControlHighlight);
        int disabledColor = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);
        return new ColorStateList(new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.PRESSED_STATE_SET, ThemeColors.FOCUSED_STATE_SET, ThemeColors.EMPTY_STATE_SET}, new int[]{disabledColor, ColorUtils.compositeColors(highlightColor, i), ColorUtils.compositeColors(highlightColor, i), i});
    }

    public ColorStateList getTintList(
            Context context,
            int i) {
        // Only the switch-thumb branch fills these arrays, and it writes all three entries.
        int[][] iArr = new int[3][];
        int[] iArr2 = new int[3];
        if (i == R.drawable.abc_edit_text_material) {
            return CommonUtils.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return CommonUtils.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (i == R.drawable.abc_switch_thumb_material) {
            ColorStateList thumbColors = ThemeColors.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // Without a stateful theme list, the disabled and normal thumb colours come from
            // colorSwitchThumbNormal through the theme helpers; with one, they are read from that
            // list. Checked uses colorControlActivated in both cases.
            if (thumbColors == null || !thumbColors.isStateful()) {
                iArr[0] = ThemeColors.DISABLED_STATE_SET;
                iArr2[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                iArr[1] = ThemeColors.CHECKED_STATE_SET;
                iArr2[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                iArr[2] = ThemeColors.EMPTY_STATE_SET;
                iArr2[2] = ThemeColors.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                iArr[0] = ThemeColors.DISABLED_STATE_SET;
                iArr2[0] = thumbColors.getColorForState(iArr[0], 0);
                iArr[1] = ThemeColors.CHECKED_STATE_SET;
                iArr2[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                iArr[2] = ThemeColors.EMPTY_STATE_SET;
                iArr2[2] = thumbColors.getDefaultColor();
            }
            return new ColorStateList(iArr, iArr2);
        }
        if (i == R.drawable.abc_btn_default_mtrl_shape) {
            // The three button shapes differ only in base colour: colorButtonNormal, transparent
            // 0, or colorAccent.
            return createButtonTintList(context, ThemeColors.getThemeAttrColor(context, R.attr.colorButtonNormal));
        }
        if (i == R.drawable.abc_btn_borderless_material) {
            return createButtonTintList(context, 0);
        }
        if (i == R.drawable.abc_btn_colored_material) {
            return createButtonTintList(context, ThemeColors.getThemeAttrColor(context, R.attr.colorAccent));
        }
        if (i == R.drawable.abc_spinner_mtrl_am_alpha || i == R.drawable.abc_spinner_textfield_background_material) {
            return CommonUtils.getColorStateList(context, R.color.abc_tint_spinner);
        }
        // The tables are cast to int[], so on an instance built by the layout constructor these
        // casts throw ClassCastException.
        if (containsId((int[]) iconIds, i)) {
            return ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
        }
        if (containsId((int[]) tabIds, i)) {
            return CommonUtils.getColorStateList(context, R.color.abc_tint_default);
        }
        if (containsId((int[]) checkableIds, i)) {
            return CommonUtils.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        // Any id not matched above gets null, meaning no tint list for that drawable.
        return i == R.drawable.abc_seekbar_thumb_material ? CommonUtils.getColorStateList(context, R.color.abc_tint_seek_thumb) : null;
    }

    /**
     * Layout form: the root ConstraintLayout, three LinearLayouts, a TextView and a second
     * ConstraintLayout go into the six fields in parameter order, so textFieldIds holds the root
     * and checkableIds the second ConstraintLayout.
     */
    public ResourceTintRegistry(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, LinearLayout linearLayout3, androidx.constraintlayout.widget.ConstraintLayout constraintLayout2) {
        this.textFieldIds = constraintLayout;
        this.iconIds = linearLayout;
        this.textSelectIds = linearLayout2;
        this.popupIds = textView;
        this.tabIds = linearLayout3;
        this.checkableIds = constraintLayout2;
    }
}
