/*
 * Shows the adapter's rows in an AlertDialog and routes a tapped row to a PopupItemClickListener
 * of kind 0 that receives this object.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.Spinner;

/** A spinner's dropdown shown as a dialog that lists the adapter's rows. */
public final class ListDialog {
    public final Spinner spinner;
    public final ListAdapter adapter;
    public AlertDialog dialog;

    public ListDialog(Spinner spinner, ListAdapter adapter) {
        this.spinner = spinner;
        this.adapter = adapter;
    }

    public void show() {
        dialog = new AlertDialog.Builder(spinner.getContext()).setAdapter(adapter, null).create();
        // Set after create, since the builder was given no listener of its own.
        dialog.getListView().setOnItemClickListener(new PopupItemClickListener(0, this));
        dialog.show();
    }

    /**
     * Needs show first, because before it dialog is still null.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
