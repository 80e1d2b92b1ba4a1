package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

import android.widget.Toast;

/**
 * Main screen tasks: 6 is the splash setup before API 31; 4 (account refresh) and 5 (points sync)
 * redraw the account caption and points when the backend answers; 7 tells how the password-reset
 * request went.
 */
public final class ActivityTask implements Runnable, ResultCallback {
    public final MainActivity activity;
    public final int mode;

    public ActivityTask(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 6) {
            activity.setTheme(R.style.Theme_GrammarCheck);
        } else if (!activity.isFinishing()) {
            activity.updatePointsView();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        if (mode == 7) {
            Toast.makeText(activity, R.string.main_reset_sent, Toast.LENGTH_LONG).show();
            return;
        }
        // A refreshed account then syncs its points (mode 5 redraws them).
        if (mode == 4 && !activity.isFinishing()) activity.syncContributions();
        run();
    }

    @Override
    public final void onError(ApiError error) {
        if (mode == 7) {
            Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
            return;
        }
        // A refused token has cleared the session by now; the caption then shows the guest.
        run();
    }
}
