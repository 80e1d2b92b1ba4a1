package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Per-activity delegate (AppCompatDelegate's role): the live delegates, the app locales stored
 * for devices without a platform locale manager, and whether they were synced to the platform.
 */
public class FragmentDelegate {
    /** Weak references to the live delegates. */
    public static final DelegateList activeDelegates = new DelegateList();
    public static LocaleListHolder storedLocales;
    public static boolean localesSynced;

    public void dispatchCreate() {
    }

    /** The delegate list; walked by index. */
    public static final class DelegateList extends ArrayList {
        @Override
        public Iterator iterator() {
            return new IndexedIterator(this);
        }
    }
}
