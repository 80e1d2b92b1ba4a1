package ai.valrovex.grammarcheck;

import android.view.View;

import java.util.List;

/**
 * Listener class for user-selected gender options in gender drill
 */
public final class GenderOptionListener implements View.OnClickListener {
    // The GrammarDrillFragment we belong to
    public final GrammarDrillFragment fragment;
    // The gender option string
    public final String gender;

    /**
     * @param fragment - the GrammarDrillFragment we belong to
     * @param gender - the gender option string
     */
    public GenderOptionListener(GrammarDrillFragment fragment, String gender)
    {
        this.fragment = fragment;
        this.gender = gender;
    }

    /**
     * Responds to when the gender option is clicked
     */
    @Override
    public final void onClick(View btn)
    {
        final GrammarDrillFragment fragment = this.fragment;
        DrillCatalog.DrillItem d = fragment.currentDrill;
        // Clicks are ignored unless the current drill's t is "gender".
        if (d == null || !"gender".equals(d.t)) return;
        final List<String> go = fragment.drillSet.genderOptions;
        // With no gender options showNextDrill uses typed input instead, so a stray click must not
        // answer. The answered flag blocks a second attempt.
        if (go == null || go.isEmpty() || fragment.answered) return;
        boolean correct = gender.equalsIgnoreCase(fragment.currentDrill.ans);
        // Passing true only colours the option buttons when the answer is correct.
        fragment.recordAnswer(correct, true);
    }

}
