package unnamed;

import java.io.Closeable;
import java.util.HashMap;
import java.util.LinkedHashSet;

/** The resources one registry entry owns: tagged values and closeables. */
public final class ResourceEntry {

    public final HashMap<String, Object> resourceMap = new HashMap<>();

    public final LinkedHashSet<Closeable> closeables = new LinkedHashSet<>();

    public boolean cleared;

    public final void reset() {
        cleared = true;
    }
}
