/*
 * Handles a click on the about screen according to the action code fixed at construction: 0 closes
 * the activity, 1 opens the intro screen, and every other code opens the legal screen.
 */
package unnamed;

import ai.valrovex.grammarcheck.AboutActivity;
import ai.valrovex.grammarcheck.IntroActivity;
import ai.valrovex.grammarcheck.LegalActivity;

import android.content.Intent;
import android.view.View;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Serves as the Context for both intents and is also the activity that action 0 finishes.
     */
    public final AboutActivity activity;
    public final int action;

    public AboutClickListener(AboutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onClick(View v) {
        AboutActivity activity = this.activity;
        switch (action) {
            case (0):
                activity.finish();
                break;
            case (1):
                Intent intent1 = new Intent(activity, IntroActivity.class);
                activity.startActivity(intent1);
                break;
            default:
                Intent intent2 = new Intent(activity, LegalActivity.class);
                activity.startActivity(intent2);
                break;
        }
    }
}
