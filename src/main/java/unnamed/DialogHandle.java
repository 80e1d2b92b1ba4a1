package unnamed;

import android.content.Context;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;

/** Library role (AppCompatDialog): its key events and its back handling, as the dialog code calls them. */
public class DialogHandle extends AppCompatDialog {

    public DialogHandle(Context context) {
        super(context);
    }

    public final boolean handleKey(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /** Back pressed with no callback registered: the dialog's own back handling (cancel). */
    public static void process(DialogHandle dialog) {
        dialog.cancel();
    }
}
