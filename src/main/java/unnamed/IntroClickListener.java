/*
 * Handles the intro's buttons: mode 0 advances the pager, and every other case records the intro
 * as seen and closes the activity.
 */
package unnamed;

import ai.valrovex.grammarcheck.IntroActivity;

import android.content.Context;
import android.view.View;

/** Intro: 0 next page, or finish on the last page; 1 skip. Finishing marks the intro as seen. */
public final class IntroClickListener implements View.OnClickListener {
    public final IntroActivity activity;
    public final int mode;

    public IntroClickListener(IntroActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        int page = activity.pager.getCurrentItem();
        // Mode 0 advances only before the last page; on the last page (index length − 1, e.g. 2 of
        // 3 titles) it falls through to finishing, like skip.
        if (mode == 0 && page < IntroActivity.PAGE_TITLES.length - 1) {
            activity.pager.setCurrentItem(page + 1);
            return;
        }
        activity.getApplicationContext().getSharedPreferences("valrovex_intro", Context.MODE_PRIVATE)
                .edit().putBoolean("seen", true).apply();
        activity.finish();
    }
}
