/*
 * Routes a tap by mode. Mode 1 scores a RegIrr drill answer: the chip's category must equal the
 * current item's rating. Any other mode turns category into a slug with CategoryUtils.name and
 * opens TranslateActivity or MainActivity.
 */
package unnamed;

import ai.valrovex.grammarcheck.MainActivity;
import ai.valrovex.grammarcheck.QuestsActivity;
import ai.valrovex.grammarcheck.RegIrrDrillActivity;
import ai.valrovex.grammarcheck.TranslateActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Mode 1: a RegIrr category chip answers the recognise question. Mode 0: a quest row opens the
 * screen where that quest is done.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int category;
    public final int mode;

    public ChipClickListener(Activity activity, int category, int mode) {
        this.activity = activity;
        this.category = category;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 1) {
            RegIrrDrillActivity drill = (RegIrrDrillActivity) activity;
            // Taps are ignored when no item is shown, the drill is not in recognise mode, or the
            // item was already answered, so one item is scored at most once.
            if (drill.current == null || drill.mode != 1 || drill.answered) return;
            drill.recordResult(category == drill.current.rating);
            return;
        }
        String slug = CategoryUtils.name(category);
        Intent intent;
        if ("translate".equals(slug)) {
            intent = new Intent(activity, TranslateActivity.class);
        } else {
            intent = new Intent(activity, MainActivity.class);
            // Example: slug "drill" becomes "drills", while "search" and "contribute" pass through
            // unchanged; any other slug opens MainActivity with no OPEN extra.
            String open = "drill".equals(slug) ? "drills"
                    : ("search".equals(slug) || "contribute".equals(slug) ? slug : null);
            if (open != null) intent.putExtra("ai.valrovex.grammarcheck.OPEN", open);
            // If MainActivity is already on the back stack, these flags reuse that instance and
            // clear the screens above it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }
}
