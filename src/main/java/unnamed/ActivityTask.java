package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

/**
 * Main screen tasks: 6 is the splash setup before API 31; 4 (account refresh) and 5 (points sync)
 * redraw the account caption and points when the backend answers.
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
        run();
    }

    @Override
    public final void onError(ApiError error) {
        // A refused token has cleared the session by now; the caption then shows the guest.
        run();
    }
}
