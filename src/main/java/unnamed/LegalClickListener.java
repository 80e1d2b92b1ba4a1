/*
 * Handles the legal screen's buttons by mode: accepting records the accepted version in private
 * preferences and closes the screen, declining finishes this activity and those below it in the
 * task with its affinity, and any other mode just closes the screen.
 */
package unnamed;

import ai.valrovex.grammarcheck.LegalActivity;

import android.content.Context;
import android.view.View;

/** Legal screen: 0 accept (stores consent version 2), 1 decline (leaves the app), 2 back. */
public final class LegalClickListener implements View.OnClickListener {
    public final LegalActivity activity;
    public final int mode;

    public LegalClickListener(LegalActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.getApplicationContext().getSharedPreferences("valrovex_legal", Context.MODE_PRIVATE)
                        .edit().putInt("accepted_version", 2).apply();
                activity.finish();
                return;
            case 1:
                activity.finishAffinity();
                return;
            default:
                activity.finish();
        }
    }
}
