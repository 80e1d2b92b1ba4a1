package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window insets: f() the platform insets, a the state built on them, d() the top system window inset. */
public final class WindowInsetsHolder extends SlotHelper {
    public final WindowInsets insets;
    public final InsetsState a;

    public WindowInsetsHolder(WindowInsets insets) {
        super(insets);
        this.insets = insets;
        this.a = new InsetsState(insets);
    }

    /** The view is not needed to wrap the insets. */
    public static WindowInsetsHolder g(View view, WindowInsets insets) {
        return new WindowInsetsHolder(insets);
    }

    public WindowInsets f() {
        return insets;
    }

    public int d() {
        return insets.getSystemWindowInsetTop();
    }
}
