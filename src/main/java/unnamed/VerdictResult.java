package unnamed;

/** Posted to the main thread by BackgroundTask 6: status 0 signed out, 1 the verdict was stored. */
public final class VerdictResult implements Runnable {
    public final ValidationCallback callback;
    public final int status;

    public VerdictResult(ValidationCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public final void run() {
        callback.onVerdict(status);
    }
}
