package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

/** "Yes" in the drill's contribution opt-in dialog: stores the choice and opens the contribution screen. */
public final class OptInClickListener implements DialogInterface.OnClickListener {
    public final SharedPreferences prefs;
    public final FragmentActivity activity;
    public final int kind;

    public OptInClickListener(SharedPreferences prefs, FragmentActivity activity, int kind) {
        this.prefs = prefs;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // last_shown starts the 30 s pause of the drill's end-of-category prompt.
        prefs.edit().putBoolean("opt_decided", true).putBoolean("opted_in", true)
                .putLong("last_shown", System.currentTimeMillis()).apply();
        if (!activity.isFinishing()) CamMath.showFlywheel(activity);
    }
}
