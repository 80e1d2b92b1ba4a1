package unnamed;

import java.util.LinkedHashMap;

/** A map of entries by key, in insertion order. */
public abstract class BaseRegistry {

    public final LinkedHashMap<Object, MapEntry> store = new LinkedHashMap<>();

    public MapEntry getEntry(Object key) {
        return store.get(key);
    }

    /** Removes the key's entry and returns its value, or null when there was none. */
    public Object removeEntry(Object key) {
        MapEntry entry = store.remove(key);
        return entry == null ? null : entry.value;
    }
}
