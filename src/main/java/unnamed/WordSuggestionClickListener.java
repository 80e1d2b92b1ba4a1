package unnamed;

import android.view.View;
import android.widget.AdapterView;

/** A word picked from the word field's suggestion list shows that word's relation groups. */
public final class WordSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final DependencySearchFragment fragment;

    public WordSuggestionClickListener(DependencySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showWordGroups(String.valueOf(parent.getItemAtPosition(position)));
    }
}
