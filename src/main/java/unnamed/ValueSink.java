package unnamed;

/** Receives a value, null when there is none. */
public interface ValueSink {
    void onResult(Object value);
}
