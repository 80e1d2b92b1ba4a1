package unnamed;

import android.view.WindowInsets;

/** State behind {@link Dn}: insets set per type (o), stable insets (q) and whether all are consumed (m). */
public final class Bn {
    public final WindowInsets insets;
    public Slot[] overridden;
    public Slot stable;

    public Bn(WindowInsets insets) {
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
