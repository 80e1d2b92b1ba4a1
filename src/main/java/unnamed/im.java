package unnamed;

import java.util.WeakHashMap;

/** Per-view state kept weakly (ViewCompat's map). */
public final class im {
    public static final WeakHashMap a = new WeakHashMap();
}
