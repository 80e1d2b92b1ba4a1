package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** "No" in the contribution opt-in dialog: stores the decision so the dialog is not asked again. */
public final class OptOutClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final int kind;

    public OptOutClickListener(SharedPreferences prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        prefs.edit().putBoolean("opt_decided", true).putBoolean("opted_in", false).apply();
    }
}
