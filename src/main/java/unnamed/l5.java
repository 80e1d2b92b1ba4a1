package unnamed;

/** Loads the emoji metadata and reports to the given callback. */
public interface l5 {
    void p(Xa callback);
}
