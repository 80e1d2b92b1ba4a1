/*
 * Routes a tap on one of the search screen's buttons by the mode fixed at construction.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Buttons of the search screen: 0 search, 1 clear, 2 help. */
public final class SearchFragmentClickListener implements View.OnClickListener {
    public final DependencySearchFragment fragment;
    public final int mode;

    public SearchFragmentClickListener(DependencySearchFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                fragment.onSearchSubmitted();
                return;
            case 1:
                // Clears both inputs and both result containers, and hides the count with GONE so
                // it takes no space.
                fragment.etQuery.setText("");
                fragment.etWord.setText("");
                fragment.llResults.removeAllViews();
                fragment.llGroupChips.removeAllViews();
                fragment.tvCount.setVisibility(View.GONE);
                return;
            default:
                // Every mode other than 0 and 1 lands here; the OK button has no listener, so
                // tapping it just closes the dialog.
                new AlertDialog.Builder(fragment.requireContext())
                        .setTitle(ai.valrovex.grammarcheck.R.string.search_help_title)
                        .setMessage(ai.valrovex.grammarcheck.R.string.search_help)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
        }
    }
}
