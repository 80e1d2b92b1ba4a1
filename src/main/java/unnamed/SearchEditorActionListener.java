package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

/** Keyboard action of the search screen: mode 0 on the word field shows its groups, mode 1 on the query field searches. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final DependencySearchFragment fragment;
    public final int mode;

    public SearchEditorActionListener(DependencySearchFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (mode == 0) {
            fragment.etWord.dismissDropDown();
            fragment.showWordGroups(fragment.etWord.getText().toString());
        } else {
            fragment.onSearchSubmitted();
        }
        return true;
    }
}
