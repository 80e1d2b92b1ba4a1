package unnamed;

import android.content.DialogInterface;

/** The dialog a list dialog's item clicks report to. */
public final class ListDialogOwner {

    public DialogInterface b;

    public ListDialogOwner(DialogInterface dialog) {
        this.b = dialog;
    }
}
