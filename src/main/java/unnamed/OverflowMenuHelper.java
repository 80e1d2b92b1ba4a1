package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Overflow menu helper: {@code a} is the toolbar it belongs to; {@code A} tells of a menu mode change. */
public class OverflowMenuHelper {
    public Host a = new Host();

    public void A(MenuNode menu) {
    }

    /** The toolbar side: {@code G} keeps its menu providers. */
    public static final class Host {
        public final Providers G = new Providers();
    }

    /** The menu providers in {@code c}. */
    public static final class Providers {
        public final CopyOnWriteArrayList c = new CopyOnWriteArrayList();
    }
}
