/*
 * Wraps one window insets object and reads its system-window insets for the bottom, left and right
 * sides, each in pixels.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

/** Window insets of a view, by side. */
public final class InsetValues {
    public final WindowInsetsCompat insets;

    public InsetValues(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public int bottomInset() {
        return insets.getSystemWindowInsetBottom();
    }

    public int leftInset() {
        return insets.getSystemWindowInsetLeft();
    }

    public int rightInset() {
        return insets.getSystemWindowInsetRight();
    }
}
