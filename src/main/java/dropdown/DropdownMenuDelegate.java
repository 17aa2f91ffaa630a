/*
 * The exposed-dropdown end-icon state of a Material text field (Material's
 * DropdownMenuEndIconDelegate, which is not public): the text view whose popup it follows, whether
 * that popup shows, and the checked state of the end icon that mirrors it.
 */
package dropdown;

import android.widget.AutoCompleteTextView;

public final class DropdownMenuDelegate {
    public AutoCompleteTextView autoCompleteTextView;
    public boolean popupShowing;
    public boolean endIconChecked;

    public DropdownMenuDelegate(AutoCompleteTextView autoCompleteTextView) {
        this.autoCompleteTextView = autoCompleteTextView;
    }

    /** Sets the end icon's checked state (the arrow points up while the popup shows). */
    public void updatePopupState(boolean checked) {
        this.endIconChecked = checked;
    }
}
