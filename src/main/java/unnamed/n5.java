package unnamed;

/** Takes an int setting. */
public interface n5 {
    void y(int value);
}
