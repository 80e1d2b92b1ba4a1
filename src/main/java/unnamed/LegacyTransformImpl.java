package unnamed;

import android.view.View;

/** Sets a view's bounds side by side (before API 29). */
public class LegacyTransformImpl {
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
