package unnamed;

import android.view.View;

/** Window insets listener (OnApplyWindowInsetsListener). */
public interface Ge {
    Dn l(View view, Dn insets);
}
