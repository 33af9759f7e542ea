package unnamed;

import android.content.Context;
import android.widget.AutoCompleteTextView;

/** A text field whose dropdown is a PopupController; a chosen row becomes its text. */
public final class DropdownPopup extends AutoCompleteTextView {
    public PopupController listPopup;

    public DropdownPopup(Context context) {
        super(context);
    }

    @Override
    public void showDropDown() {
        // A new PopupController is built on each showing, so it shows the adapter's current rows;
        // the one from before is just replaced.
        listPopup = new PopupController(getContext(), getAdapter(), new PopupItemClickListener(1, this));
        listPopup.popup.showAsDropDown(this);
    }

    /**
     * Passing false keeps the new text from filtering the list and reopening the dropdown.
     */
    public static void updateText(DropdownPopup dropdownPopup, Object item) {
        dropdownPopup.setText(dropdownPopup.convertSelectionToString(item), false);
    }
}
