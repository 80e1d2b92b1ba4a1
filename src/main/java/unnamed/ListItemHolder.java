package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item holder: a is its view, r the list it belongs to, j its flag bits (4 invalid, 16 not
 * recyclable, 128 ignored, 256 temporarily detached), h and i the holders it shadows.
 */
public final class ListItemHolder {
    public final View a;
    public RecyclerView r;
    public int j;
    public ListItemHolder h;
    public ListItemHolder i;

    public ListItemHolder(View a) {
        this.a = a;
    }

    public boolean g() {
        return (j & 128) != 0;
    }

    public boolean k() {
        return (j & 256) != 0;
    }

    public void o(boolean recyclable) {
        j = recyclable ? j & ~16 : j | 16;
    }
}
