/*
 * Called with a view and its wrapped insets, and returns the insets to hand on.
 */
package unnamed;

import android.view.View;

/** Window insets listener (OnApplyWindowInsetsListener). */
public interface WindowInsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets);
}
