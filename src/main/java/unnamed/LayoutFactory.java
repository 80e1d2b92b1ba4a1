package unnamed;

import android.content.Context;
import android.view.KeyEvent;

/** The window delegate a dialog's decor view reports to; it has no panels of its own. */
public class LayoutFactory {

    public Context context;

    public LayoutFactory(Context context) {
        this.context = context;
    }

    /** Whether a key event was used; this delegate uses none. */
    public boolean s(KeyEvent event) {
        return false;
    }

    /** The panel with the given id; there are none. */
    public Object x(int panelId) {
        return null;
    }

    /** Closes a panel. */
    public void q(Object panel, boolean doneWithMenu) {
    }
}
