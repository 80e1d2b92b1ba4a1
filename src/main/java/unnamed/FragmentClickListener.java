/*
 * Maps each drill-screen button, by the action number it was built with, to a call on the drill
 * fragment.
 */
package unnamed;

import ai.valrovex.grammarcheck.GrammarDrillFragment;

import android.view.View;

/** Drill screen buttons: 0-4 the category tabs, 5 check the typed answer, 6 next drill. */
public final class FragmentClickListener implements View.OnClickListener {
    public final GrammarDrillFragment fragment;
    public final int action;

    public FragmentClickListener(GrammarDrillFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // Actions 0 to 4 index CATEGORIES, so that array needs at least five entries. Any action
        // above 5 shows the next drill.
        if (action < 5) {
            fragment.selectCategory(GrammarDrillFragment.CATEGORIES[action]);
        } else if (action == 5) {
            fragment.checkTypedAnswer();
        } else {
            fragment.showNextDrill();
        }
    }
}
