package unnamed;

import java.util.LinkedHashMap;

/** Counting in a map of key to Integer. */
public final class MapCounts {
    public static void increment(LinkedHashMap map, String key) {
        Integer count = (Integer) map.get(key);
        map.put(key, count == null ? 1 : count + 1);
    }
}
