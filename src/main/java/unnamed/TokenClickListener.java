/*
 * Opens a dialog for one token of a parse result, naming the token's head word and showing its
 * tags, relation and three probabilities as rounded percentages.
 */
package unnamed;

import ai.valrovex.grammarcheck.R;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A token row of the Analyze screen: shows everything the parser said about that token. */
public final class TokenClickListener implements View.OnClickListener {
    public final AnalyzeFragment fragment;
    public final CheckResult result;
    public final Suggestion token;
    public final int mode;

    public TokenClickListener(AnalyzeFragment fragment, CheckResult result, Suggestion token, int mode) {
        this.fragment = fragment;
        this.result = result;
        this.token = token;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        Suggestion t = this.token;
        // Stays "root" when the head is 0 or no token has the head's index.
        String head = "root";
        // Scans every token; if several shared the head's index, the last one's form would win.
        for (Suggestion other : this.result.suggestions) {
            if (t.head != 0 && other.index == t.head) head = other.form;
        }
        // Each probability is scaled and rounded, so 0.874 is shown as 87.
        String message = this.fragment.getString(R.string.token_detail,
                AnalyzeFragment.orUnderscore(t.upos), AnalyzeFragment.orUnderscore(t.xpos),
                AnalyzeFragment.orUnderscore(t.feats), AnalyzeFragment.orUnderscore(t.deprel), head,
                Math.round(t.uposProb * 100), Math.round(t.deprelProb * 100), Math.round(t.headProb * 100));
        // Titled with position and form, such as "3. dog"; OK only closes the dialog.
        new AlertDialog.Builder(this.fragment.requireContext())
                .setTitle(t.index + ". " + t.form)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
