/*
 * Holds entries whose resources are closed and reset together, after which the registry is
 * emptied.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;

public final class ResourceRegistry {

    public final HashMap entries = new HashMap<>();

    public final void closeAll() {
        // The raw map's values are treated as ResourceEntry; any other value type ends the loop
        // with a ClassCastException.
        for (ResourceEntry entry : (Collection<ResourceEntry>) entries.values()) {
            if (entry.resourceMap != null) {
                // Each collection is locked while iterated so holders of the same lock cannot
                // change it mid-close; only Closeable values of the map are closed.
                synchronized(entry.resourceMap) {
                    for (Object o : entry.resourceMap.values()) {
                        if (o instanceof Closeable) {
                            try {
                                ((Closeable) o).close();
                            } catch (IOException e) {
                                // An IOException ends the whole pass as a RuntimeException,
                                // leaving later entries open and the map uncleared.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            if (entry.closeables != null) {
                synchronized(entry.closeables) {
                    for (Closeable closeable : entry.closeables) {
                        if (closeable == null) {
                            continue;
                        }
                        try {
                            closeable.close();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            // Reset runs only after both collections of the entry are closed.
            entry.reset();
        }
        entries.clear();
    }

}
