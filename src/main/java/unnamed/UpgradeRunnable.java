package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.RegIrrDrillActivity;
import ai.valrovex.grammarcheck.UpgradeActivity;

import android.content.Intent;

/** The shop's previews: 0 opens the dependency search, 1 the regular/irregular drill. */
public final class UpgradeRunnable implements Runnable {
    public final UpgradeActivity activity;
    public final int mode;

    public UpgradeRunnable(UpgradeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            // MainActivity routes OPEN=search to the search screen (onNewIntent when it is running).
            Intent intent = new Intent(activity, MainActivity.class)
                    .putExtra("ai.valrovex.grammarcheck.OPEN", "search")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, RegIrrDrillActivity.class));
        }
    }
}
