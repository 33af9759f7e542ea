/*
 * Robolectric tests for helper classes in the unnamed package: a spinner's list dialog, a text
 * field's dropdown popup and its click listener, a tint registry for AppCompat drawables, a side
 * sheet's saved state, an accessible clickable span, tracing status and a touch listener. Tests
 * that need views or resources build them on an AuthActivity from themed(). Each piece is called
 * the way the framework would call it, and the test checks the visible result, such as the
 * selected row, the field text, the tint lists or the actions performed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

import ru.dortatra.ultimatesecurity.R;
import ru.dortatra.ultimatesecurity.ui.AuthActivity;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Three rows, so positions 0 to 2 are valid; the tests click rows 2 and 1.
     */
    private static final String[] ROWS = {"zero", "one", "two"};

    /**
     * Returns a set-up AuthActivity to serve as the context for widgets, adapters and theme
     * lookups.
     */
    private static Activity themed() {
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    @Test
    public void aSpinnersListSelectsTheClickedRowAndCloses() {
        Activity activity = themed();
        Spinner spinner = new Spinner(activity);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ROWS);
        spinner.setAdapter(adapter);
        // The dialog gets the spinner and its adapter; clicking row 2 should select position 2 on
        // the spinner and dismiss the dialog.
        ListDialog list = new ListDialog(spinner, adapter);
        list.show();
        list.dialog.getListView().performItemClick(null, 2, 2);
        // Idling runs posted work, so the selection and the dismissal are both in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, spinner.getSelectedItemPosition());
        assertFalse(list.dialog.isShowing());
    }

    @Test
    public void aTextFieldsDropdownSetsTheTextForwardsTheClickAndCloses() {
        Activity activity = themed();
        // The field becomes the content view so it has a window for its popup to anchor to.
        DropdownPopup field = new DropdownPopup(activity);
        activity.setContentView(field);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ROWS));
        List<Integer> clicked = new ArrayList<>();
        field.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));
        field.showDropDown();
        assertTrue(field.listPopup.popup.isShowing());
        // Clicking row 1 should copy "one" into the field, pass position 1 to the listener and
        // hide the popup.
        field.listPopup.dropDownList.performItemClick(new View(activity), 1, 1);
        assertEquals("one", field.getText().toString());
        assertEquals(List.of(1), clicked);
        assertFalse(field.listPopup.popup.isShowing());

        // No row: the hidden popup has no selection, so the text is emptied and the listener gets -1.
        new PopupItemClickListener(1, field).onItemClick(field.listPopup.dropDownList, null, -1, 0);
        assertEquals("", field.getText().toString());
        assertEquals(List.of(1, -1), clicked);
    }

    @Test
    public void theTintRegistryTintsTheDrawablesItNamesOnly() {
        Context context = themed();
        ResourceTintRegistry registry = new ResourceTintRegistry();
        // For drawables it names, the registry returns a tint list: the edit-text color resource
        // for the edit text background, colorControlNormal for the copy icon, and a stateful list
        // for the switch thumb; ic_sleep is not named, so it gets null.
        assertEquals(AppCompatResources.getColorStateList(context, R.color.abc_tint_edittext), registry.getTintList(context, R.drawable.abc_edit_text_material));
        assertEquals(ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal), registry.getTintList(context, R.drawable.abc_ic_menu_copy_mtrl_am_alpha));
        assertTrue(registry.getTintList(context, R.drawable.abc_switch_thumb_material).isStateful());
        assertNull(registry.getTintList(context, R.drawable.ic_sleep));

        // The button tint keeps the given color as its default but must give a different color in
        // the pressed state.
        ColorStateList button = ResourceTintRegistry.createButtonTintList(context, 0xFF00AA00);
        assertEquals(0xFF00AA00, button.getDefaultColor());
        assertNotEquals(0xFF00AA00, button.getColorForState(ThemeColors.PRESSED_STATE_SET, 0));

        // The rating bar drawable has three layers, and the last one carries the progress id.
        LayerDrawable stars = ResourceTintRegistry.createRatingBarDrawable(ResourceManagerInternal.get(), context, R.dimen.abc_star_medium);
        assertEquals(3, stars.getNumberOfLayers());
        assertEquals(android.R.id.progress, stars.getId(2));
    }

    @Test
    public void aSideSheetsStateComesBackFromItsParcel() {
        SideSheetBehavior<View> behavior = new SideSheetBehavior<>();
        // The state is taken from a new behavior; writing it, rewinding the parcel and reading it
        // through CREATOR must give the same state back.
        SideSheetSavedState saved = new SideSheetSavedState(android.view.AbsSavedState.EMPTY_STATE, behavior);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading after the written data.
        parcel.setDataPosition(0);
        assertEquals(behavior.getState(), SideSheetSavedState.CREATOR.createFromParcel(parcel).state);
    }

    @Test
    public void aClickableSpanPerformsItsActionWithItsId() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        List<Integer> performed = new ArrayList<>();
        // The shadow node records each action it performs and the span id from the action's
        // arguments.
        shadowOf(node).setOnPerformActionListener((action, arguments) -> {
            performed.add(action);
            performed.add(arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
            return true;
        });
        // The span is built with 7 and 42; clicking it should perform action 42 with span id 7, so
        // the list holds the action first and then the id.
        new AccessibleClickableSpan(7, AccessibilityNodeInfoCompat.wrap(node), 42).onClick(null);
        assertEquals(List.of(42, 7), performed);
    }

    @Test
    public void tracingIsReportedAndEveryTouchIsConsumed() {
        // Tracing is switched in the shadow so TraceUtils can be seen to report both values.
        ShadowTrace.setEnabled(false);
        assertFalse(TraceUtils.isTracingEnabled());
        ShadowTrace.setEnabled(true);
        assertTrue(TraceUtils.isTracingEnabled());

        View view = new View(themed());
        List<View> clicks = new ArrayList<>();
        view.setOnClickListener(clicks::add);
        // The listener is expected to consume both the down and the up event, so dispatch returns
        // true each time and the click listener never runs.
        view.setOnTouchListener(new ConsumeTouchListener(0));
        long now = SystemClock.uptimeMillis();
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)));
        assertTrue(clicks.isEmpty());
    }
}
