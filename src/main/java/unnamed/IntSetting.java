package unnamed;

/** Takes an int setting. */
public interface IntSetting {
    void y(int value);
}
