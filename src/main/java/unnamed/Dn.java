package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window insets: f() the platform insets, a the state built on them, d() the top system window inset. */
public final class Dn extends SlotHelper {
    public final WindowInsets insets;
    public final Bn a;

    public Dn(WindowInsets insets) {
        super(insets);
        this.insets = insets;
        this.a = new Bn(insets);
    }

    /** The view is not needed to wrap the insets. */
    public static Dn g(View view, WindowInsets insets) {
        return new Dn(insets);
    }

    public WindowInsets f() {
        return insets;
    }

    public int d() {
        return insets.getSystemWindowInsetTop();
    }
}
