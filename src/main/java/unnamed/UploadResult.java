package unnamed;

/** Posted to the main thread by BackgroundTask 4 when it cannot upload; code 2 = signed out. */
public final class UploadResult implements Runnable {
    public final ContributionCallback callback;
    public final int code;

    public UploadResult(ContributionCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        callback.onSignedOut();
    }
}
