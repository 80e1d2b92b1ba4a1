/*
 * Implements the spinner popup contract by showing the anchor spinner's items as a single-choice
 * list in an AlertDialog, with the current selection checked. The setters store the title and
 * adapter, and show reads them when it builds a new dialog. The dialog is kept in a field so that
 * isShowing and dismiss can reach it. The sizing, offset and background setters do nothing, and
 * the matching getters return 0 or null. Picking a row selects it on the spinner, fires
 * performItemClick when an item-click listener exists, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

// Spinner dropdown shown as a single-choice list in an alert dialog.
public final class SpinnerDropdownPopup implements PopupPresenter, DialogInterface.OnClickListener {
    public final AppCompatSpinner anchor;
    public ListAdapter adapter;
    public AlertDialog dialog;
    public CharSequence title;

    public SpinnerDropdownPopup(AppCompatSpinner anchor) { this.anchor = anchor; }

    @Override public final boolean isShowing() { return dialog != null ? dialog.isShowing() : false; }
    @Override public final CharSequence getTitle() { return title; }
    @Override public final void setTitle(CharSequence text) { title = text; }
    @Override public final void setAdapter(ListAdapter list) { adapter = list; }
    @Override public final int getVerticalOffset() { return 0; }
    @Override public final void setVerticalOffset(int i) { }
    @Override public final void setBackground(Drawable d) { }
    @Override public final Drawable getBackground() { return null; }
    @Override public final void setHeight(int height) { }
    @Override public final void setWidth(int width) { }
    @Override public final int getWidth() { return 0; }

    @Override
    public final void dismiss() {
        AlertDialog d = dialog;
        // Clearing the field makes isShowing return false afterwards and makes a second dismiss a
        // no-op.
        if (d != null) { d.dismiss(); dialog = null; }
    }

    @Override
    public final void show(int startPaddingDp, int endPaddingPx) {
        // setAdapter must be called first; without an adapter, show does nothing.
        if (adapter == null) return;

        // The dialog is themed by the spinner's popup context.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(anchor.getPopupContext());
        CharSequence titleText = title;
        if (titleText != null) alertBuilder.setTitle(titleText);
        ListAdapter listAdapter = adapter;
        int selectedPosition = anchor.getSelectedItemPosition();
        // The current spinner position is pre-checked, and this object receives the row clicks.
        alertBuilder.setSingleChoiceItems(listAdapter, selectedPosition, this);

        dialog = alertBuilder.create();
        AlertDialog d = dialog;
        // The list view exists after create(), so both show arguments are applied as horizontal
        // and vertical offsets before the dialog is displayed.
        ListView listView = d.getListView();
        ListViewHelper.setHorizontalOffset(listView, startPaddingDp);
        ListViewHelper.setVerticalOffset(listView, endPaddingPx);
        d.show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AppCompatSpinner spinner = anchor;
        // The selection is set first, so an item-click listener already sees the new position.
        spinner.setSelection(which);
        if (spinner.getOnItemClickListener() != null) {
            // Passes no view, and takes the item id from the stored adapter.
            spinner.performItemClick(null, which, adapter.getItemId(which));
        }
        dismiss();
    }
}
