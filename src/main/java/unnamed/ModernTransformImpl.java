package unnamed;

import android.view.View;

/** Sets a view's bounds in one call (API 29 and up). */
public class ModernTransformImpl extends LegacyTransformImpl {
    @Override
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
