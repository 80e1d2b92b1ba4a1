/*
 * Registry that also tracks entries in a HashMap by id: lookups read only that map, and removal
 * runs the base removal before dropping the id.
 */
package unnamed;

import java.util.HashMap;

public final class MapRegistry extends BaseRegistry {
    public final HashMap entries = new HashMap();

    @Override
    public final MapEntry getEntry(Object id) {
        return (MapEntry) entries.get(id);
    }

    @Override
    public final Object removeEntry(Object id) {
        Object value = super.removeEntry(id);
        entries.remove(id);
        return value;
    }
}
