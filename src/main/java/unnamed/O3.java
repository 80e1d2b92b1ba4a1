package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Cascading menu popup: the handler for delayed sub-menu actions and the menus it shows (N3). */
public class O3 {
    public final Handler f = new Handler(Looper.getMainLooper());
    public final ArrayList h = new ArrayList();
}
