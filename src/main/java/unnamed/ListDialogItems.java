package unnamed;

import android.content.DialogInterface;

/** The item settings of a list dialog: its click listener and whether it picks several items. */
public final class ListDialogItems {

    public DialogInterface.OnClickListener p;

    public boolean r;
}
