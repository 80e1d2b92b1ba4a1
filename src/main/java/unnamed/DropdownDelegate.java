package unnamed;

import android.widget.AutoCompleteTextView;

/** Drop-down end icon of a text field: shows whether the field's popup is open. */
public final class DropdownDelegate {
    public final AutoCompleteTextView autoComplete;
    public boolean popupShowing;

    public DropdownDelegate(AutoCompleteTextView autoComplete) {
        this.autoComplete = autoComplete;
    }

    /** Marks the field as activated while its popup shows. */
    public void updateChecked(boolean checked) {
        this.autoComplete.setActivated(checked);
    }
}
