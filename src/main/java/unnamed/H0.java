package unnamed;

import android.content.DialogInterface;

/** The dialog a list dialog's item clicks report to. */
public final class H0 {

    public DialogInterface b;

    public H0(DialogInterface dialog) {
        this.b = dialog;
    }
}
