package unnamed;

/** Told when a request succeeded; the result may be null. */
public interface ResultTarget {
    void deliver(Object result);
}
