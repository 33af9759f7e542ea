/*
 * Builds a ListView over the given adapter and click listener and wraps it in a PopupWindow;
 * callers show popup themselves and close it with dismiss.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/** The popup behind a dropdown: a PopupWindow that shows a list of the adapter's rows. */
public final class PopupController {
    public final PopupWindow popup;
    public final ListView dropDownList;

    public PopupController(Context context, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        dropDownList = new ListView(context);
        dropDownList.setAdapter(adapter);
        dropDownList.setOnItemClickListener(listener);
        // Sized to its content; focusable true lets the popup take key input and close on a touch
        // outside it.
        popup = new PopupWindow(dropDownList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
