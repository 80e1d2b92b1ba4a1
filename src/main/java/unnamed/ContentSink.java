package unnamed;

/**
 * Receives a result; applyTo hands what this sink holds to another sink, storeGlobals publishes
 * it when a request failed, clearValue answers a lookup of a key.
 */
public interface ContentSink {
    void onResult(Object result);

    void applyTo(ContentSink sink);

    void storeGlobals(ApiError error);

    void clearValue(String key, ValueSink sink);
}
