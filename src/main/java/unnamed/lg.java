package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The list whose children a {@link K8} manages. */
public final class lg {
    public final RecyclerView a;

    public lg(RecyclerView a) {
        this.a = a;
    }

    public void h(int index) {
        a.removeViewAt(index);
    }
}
