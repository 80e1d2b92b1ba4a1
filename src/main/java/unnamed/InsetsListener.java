package unnamed;

import android.view.View;

/** Told the window insets of a view, with the view's padding before any insets. */
public interface InsetsListener {
    InsetValues onApplyInsets(View view, InsetValues insets, ViewPadding initialPadding);
}
