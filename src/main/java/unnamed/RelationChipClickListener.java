package unnamed;

import android.view.View;

/**
 * A word chip in a relation group: lists the entries that join the searched word and the chip's
 * word, as the query head>dependent ("gov" chips are the searched word's heads).
 */
public final class RelationChipClickListener implements View.OnClickListener {
    public final DependencySearchFragment fragment;
    public final String category;
    public final String word;
    public final String other;
    public final int mode;

    public RelationChipClickListener(DependencySearchFragment fragment, String category, String word, String other, int mode) {
        this.fragment = fragment;
        this.category = category;
        this.word = word;
        this.other = other;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        String query = "gov".equals(category) ? other + ">" + word.trim() : word.trim() + ">" + other;
        fragment.showResults(query);
    }
}
