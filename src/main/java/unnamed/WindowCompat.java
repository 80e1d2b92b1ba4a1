package unnamed;

import android.view.Window;

/**
 * A static wrapper that passes the decor-fits-system-windows flag straight to
 * Window.setDecorFitsSystemWindows.
 */
public abstract class WindowCompat {

    public static void setDecorFitsSystemWindows(Window window, boolean z) {
        window.setDecorFitsSystemWindows(z);
    }
}
