package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** "Cancel" in the contribution opt-in dialog: records the decision as opted out. */
public final class ContributeCancelListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final int mode;

    public ContributeCancelListener(SharedPreferences prefs, int mode) {
        this.prefs = prefs;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        prefs.edit().putBoolean("opt_decided", true).putBoolean("opted_in", false).apply();
    }
}
