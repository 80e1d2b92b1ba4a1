package unnamed;

/** Something released after the work it guarded has run. */
public interface Releaser {
    void release();
}
