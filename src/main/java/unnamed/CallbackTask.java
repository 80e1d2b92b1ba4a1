package unnamed;

/** Tells a callback that its call failed, without the server's details. */
public final class CallbackTask implements Runnable {
    public final ApiCallback callback;
    public final int kind;

    public CallbackTask(ApiCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onError(new ApiError("FAILED", "Something went wrong. Please try again.", true));
    }
}
