package unnamed;

import java.util.Iterator;

/** Small iterator helpers. */
public final class IteratorErrors {
    /** The error for a menu provider that cannot handle the item: names the next one. */
    public static RuntimeException k(Iterator iterator) {
        return new IllegalStateException("Unhandled menu provider " + iterator.next());
    }
}
