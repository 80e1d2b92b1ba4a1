package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Cascading menu popup: the handler for delayed sub-menu actions and the menus it shows (CascadingMenuInfo). */
public class CascadingMenuPopup {
    public final Handler f = new Handler(Looper.getMainLooper());
    public final ArrayList h = new ArrayList();
}
