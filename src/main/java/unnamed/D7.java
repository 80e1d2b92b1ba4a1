package unnamed;

/** Ends a running operation. */
public interface D7 {
    void o();
}
