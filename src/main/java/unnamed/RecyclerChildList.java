package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The list whose children a {@link ChildListHelper} manages. */
public final class RecyclerChildList {
    public final RecyclerView a;

    public RecyclerChildList(RecyclerView a) {
        this.a = a;
    }

    public void h(int index) {
        a.removeViewAt(index);
    }
}
