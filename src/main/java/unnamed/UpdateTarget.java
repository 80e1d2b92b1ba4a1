package unnamed;

/** Told to update itself. */
public interface UpdateTarget {
    void update(boolean changed);
}
