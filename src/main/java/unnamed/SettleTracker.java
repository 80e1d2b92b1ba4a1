package unnamed;

/** Keeps a side sheet settling toward {@code targetState}; run once per frame while posted. */
public final class SettleTracker implements Runnable {
    public final Object behavior;
    public int targetState;
    public boolean posted;

    public SettleTracker(Object behavior) {
        this.behavior = behavior;
    }

    public void continueSettling(int targetState) {
        this.targetState = targetState;
        this.posted = true;
    }

    @Override
    public void run() {
        new ActionRunnable(18, this).run();
    }
}
