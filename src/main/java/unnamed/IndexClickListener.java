package unnamed;

import android.view.View;

/** Mode 2: a relation chip of the search screen; selects the chip's relation and reruns a typed query. */
public final class IndexClickListener implements View.OnClickListener {
    public final DependencySearchFragment fragment;
    public final int index;
    public final int mode;

    public IndexClickListener(DependencySearchFragment fragment, int index, int mode) {
        this.fragment = fragment;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        fragment.mSelectedRelation = index;
        fragment.updateChipColors();
        fragment.onSearchSubmitted();
    }
}
