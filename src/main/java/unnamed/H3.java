package unnamed;

/** Releases what it holds. */
public interface H3 {
    void m();
}
