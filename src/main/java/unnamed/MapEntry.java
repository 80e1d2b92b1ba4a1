package unnamed;

/** A key and value stored in a BaseRegistry. */
public final class MapEntry {

    public final Object key;
    public Object value;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
