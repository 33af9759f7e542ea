/*
 * Handles item clicks for two popup kinds chosen by kind: kind 0 mirrors the pick into a list
 * dialog's spinner, and any other kind updates a dropdown popup's text and forwards the click to
 * its listener. Both paths then dismiss the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
  public final Object owner;
  public final int kind;

  /**
   * The owner must be a ListDialog for kind 0 and a DropdownPopup otherwise.
   */
  public PopupItemClickListener(int i, Object obj) {
    this.kind = i;
    this.owner = obj;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
    switch (this.kind) {
      case 0:
        ListDialog listDialog = (ListDialog) this.owner;
        listDialog.spinner.setSelection(i);
        if (listDialog.spinner.getOnItemClickListener() != null) {
          listDialog.spinner.performItemClick(view, i, listDialog.adapter.getItemId(i));
        }
        listDialog.dismiss();
        return;
      default:
        DropdownPopup dropdownPopup = (DropdownPopup) this.owner;
        Object item;
        // A negative position falls back to the list's current selection, or to null when the
        // popup is hidden.
        if (i < 0) {
          PopupController popupController = dropdownPopup.listPopup;
          item = !popupController.popup.isShowing() ? null : popupController.dropDownList.getSelectedItem();
        } else {
          item = dropdownPopup.getAdapter().getItem(i);
        }
        DropdownPopup.updateText(dropdownPopup, item);
        AdapterView.OnItemClickListener onItemClickListener = dropdownPopup.getOnItemClickListener();
        PopupController popupController2 = dropdownPopup.listPopup;
        if (onItemClickListener != null) {
          // Without a view or a position, the forwarded click takes the list's selected view,
          // position and id, or null, -1 and Long.MIN_VALUE if the popup is hidden.
          if (view == null || i < 0) {
            View selectedView = null;
            if (popupController2.popup.isShowing()) {
              selectedView = popupController2.dropDownList.getSelectedView();
            }
            i = !popupController2.popup.isShowing() ? -1 : popupController2.dropDownList.getSelectedItemPosition();
            j = Long.MIN_VALUE;
            if (popupController2.popup.isShowing()) {
              j = popupController2.dropDownList.getSelectedItemId();
            }
            view = selectedView;
          }
          onItemClickListener.onItemClick(popupController2.dropDownList, view, i, j);
        }
        popupController2.dismiss();
        return;
    }
  }
}
