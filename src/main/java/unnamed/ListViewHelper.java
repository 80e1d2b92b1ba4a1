package unnamed;

import android.widget.ListView;

/** Moves a list view sideways or up and down by a number of pixels. */
public final class ListViewHelper {
    public static void setHorizontalOffset(ListView listView, int offset) {
        listView.setTranslationX(offset);
    }

    public static void setVerticalOffset(ListView listView, int offset) {
        listView.setTranslationY(offset);
    }
}
