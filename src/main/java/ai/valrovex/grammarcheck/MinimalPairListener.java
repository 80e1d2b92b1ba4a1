/*
 * Handles a tap on one of the two minimal-pair buttons and does the same grading as
 * GrammarDrillFragment.recordAnswer, but against the button tags. It ignores taps once the drill
 * is answered or when the current drill is not a minimal pair. It then records the attempt and
 * colours every option button by whether its tag equals the answer. It locks the option buttons
 * and, when the choice is correct, marks the drill mastered and celebrates. Feedback, the
 * explanation and stats update in every case.
 */
package ai.valrovex.grammarcheck;

import android.view.View;

import unnamed.ColorResources;

/**
 * Implements the OnClickListener for minimal-pair drills
 */
public final class MinimalPairListener implements View.OnClickListener {

    public final GrammarDrillFragment fragment;

    /**
     * @param fragment - the GrammarDrillFragment we belong to
     */
    public MinimalPairListener(GrammarDrillFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Responds to clicks from minimal-pair buttons
     */
    @Override
    public final void onClick(View button)
    {
        final GrammarDrillFragment fragment = this.fragment;
        // The tag is the bare option word set in showNextDrill. A missing tag is null and counts
        // as wrong.
        String choice = (String) button.getTag();
        DrillCatalog.DrillItem d = fragment.currentDrill;
        if (d == null || !"minimal_pair".equals(d.t) || fragment.answered) return;
        boolean correct = choice != null
                && choice.equalsIgnoreCase(fragment.currentDrill.ans);
        // Reveal answer: colour pair buttons
        fragment.answered = true;
        fragment.lastCorrect = correct;
        fragment.recordAttempt(correct);
        final String ans = fragment.currentDrill.ans;
        final int colorCorrect = ColorResources.getColor(fragment.requireContext(), R.color.feedbackCorrect);
        final int colorIncorrect = ColorResources.getColor(fragment.requireContext(), R.color.feedbackIncorrect);
        for (int i = 0; i < fragment.pairButtons.getChildCount(); i++) {
            final View child = fragment.pairButtons.getChildAt(i);
            if (child == fragment.actionButton) continue;
            if (child instanceof com.google.android.material.button.MaterialButton) {
                final com.google.android.material.button.MaterialButton b =
                        (com.google.android.material.button.MaterialButton) child;
                // String.valueOf turns a missing tag into "null", so such a button is coloured as
                // incorrect.
                final boolean isAns = ans.equalsIgnoreCase(String.valueOf(b.getTag()));
                final int col = isAns ? colorCorrect : colorIncorrect;
                b.setStrokeColor(android.content.res.ColorStateList.valueOf(col));
                b.setTextColor(col);
                // Option buttons stop responding here, and actionButton, skipped above, stays
                // usable for moving on.
                b.setClickable(false);
            }
        }
        if (correct) { fragment.markMastered(fragment.currentDrill);
            fragment.tintActionButton(R.color.feedbackCorrect);
            fragment.showCelebration();
        }
        fragment.showFeedbackStatus(correct);
        fragment.showExplanation(fragment.currentDrill);
        fragment.updateStats();
    }

}
