package unnamed;

/** Work queued to run later. */
public interface PendingWork {
    void perform();
}
