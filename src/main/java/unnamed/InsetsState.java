package unnamed;

import android.view.WindowInsets;

/** State behind {@link WindowInsetsHolder}: insets set per type (o), stable insets (q) and whether all are consumed (m). */
public final class InsetsState {
    public final WindowInsets insets;
    public Slot[] overridden;
    public Slot stable;

    public InsetsState(WindowInsets insets) {
        this.insets = insets;
    }

    public void o(Slot[] overridden) {
        this.overridden = overridden;
    }

    public void q(Slot stable) {
        this.stable = stable;
    }

    public boolean m() {
        return insets != null && insets.isConsumed();
    }
}
