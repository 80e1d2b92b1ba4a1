package unnamed;

/** Ends a running operation. */
public interface Stoppable {
    void stop();
}
