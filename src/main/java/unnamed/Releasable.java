package unnamed;

/** Releases what it holds. */
public interface Releasable {
    void release();
}
