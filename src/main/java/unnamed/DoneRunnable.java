package unnamed;

/** Tells a callback that there was nothing to do (no session): success without a value. */
public final class DoneRunnable implements Runnable {
    public final ResultCallback callback;
    public final int kind;

    public DoneRunnable(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onSuccess(null);
    }
}
