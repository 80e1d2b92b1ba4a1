package unnamed;

import android.graphics.Typeface;
import android.view.MenuItem;

import java.util.Set;

/**
 * Holder used in several roles: a DAO bundle ({@code first}..{@code fourth}), the unlock store
 * ({@code items}, {@code dataset}), the emoji font data ({@code typeface}, {@code chars}) and the
 * callback of a context action mode.
 */
public class MenuCallback {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /** The unlocked feature ids, a Set. */
    public Object items;
    /** The DAO (a DependencyDataset) that stores unlocks. */
    public Object dataset;

    public Object typeface;
    public Object chars;

    public MenuCallback() {
    }

    /** Emoji font data: the typeface and the metadata read from the font file. */
    public MenuCallback(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.first = metadata;
        this.chars = new char[0];
    }

    /** Adds an unlocked feature to the set and, when a DAO is set, stores it; runs off the main thread. */
    public void addItem(String featureId) {
        ((Set) this.items).add(featureId);
        if (this.dataset != null) {
            new InsertEntryTask(this, featureId, System.currentTimeMillis()).run();
        }
    }

    /** No item of a context action mode is handled here. */
    public boolean onActionItemClicked(ContextActionMode mode, MenuItem item) {
        return false;
    }
}
