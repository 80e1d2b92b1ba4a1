/*
 * Forwards a click on a dialog list item to the items' click listener, passing the owner's dialog
 * b and the clicked position, then closes that dialog unless the items' r flag is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final ListDialogItems params;
    public final ListDialogOwner controller;

    public DialogItemClickListener(ListDialogItems params, ListDialogOwner controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListDialogItems alertParams = this.params;
        DialogInterface.OnClickListener listener = alertParams.p;
        ListDialogOwner alertController = this.controller;
        listener.onClick(alertController.b, position);
        // The listener runs first, so it still sees the dialog open; with r set the dialog stays
        // open after the click.
        if (!alertParams.r) {
            alertController.b.dismiss();
        }
    }
}
