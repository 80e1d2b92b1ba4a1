package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.R;

/** Splash setup from API 31: the window starts in the app theme (no separate splash art ships). */
public final class SplashHandler implements Runnable {
    public final MainActivity activity;

    public SplashHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setTheme(R.style.Theme_GrammarCheck);
    }
}
