/*
 * Declares how a spinner drives its dropdown without saying how it is drawn: callers set its list
 * adapter, title, background, size and vertical offset, query it, and open or close it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/** The dropdown of a spinner: its list, title, placement and size. */
public interface PopupPresenter {
    boolean isShowing();

    CharSequence getTitle();

    void setTitle(CharSequence title);

    void setAdapter(ListAdapter adapter);

    int getVerticalOffset();

    void setVerticalOffset(int offset);

    void setBackground(Drawable background);

    Drawable getBackground();

    void setHeight(int height);

    void setWidth(int width);

    int getWidth();

    void dismiss();

    void show(int horizontalOffset, int verticalOffset);
}
