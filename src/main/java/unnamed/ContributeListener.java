/*
 * Positive button of the contribution opt-in dialog: it saves the choice, then opens the
 * contribution screen.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/** "Enable" in the contribution opt-in dialog: records the opt-in, then opens the contribution screen. */
public final class ContributeListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final MainActivity activity;
    public final int mode;

    public ContributeListener(SharedPreferences prefs, MainActivity activity, int mode) {
        this.prefs = prefs;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both flags go into one edit, so they are stored together. apply writes in the
        // background, so the screen opens without waiting for the disk.
        prefs.edit().putBoolean("opt_decided", true).putBoolean("opted_in", true).apply();
        CamMath.openContribution(activity);
    }
}
