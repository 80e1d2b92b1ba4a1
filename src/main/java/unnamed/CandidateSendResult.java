package unnamed;

/**
 * Result of sending a translation candidate: 1 sent, 0 no session, 2 the server could not be
 * reached (the candidate stays stored locally).
 */
public final class CandidateSendResult implements Runnable {
    public final ResultCallback callback;
    public final int status;

    public CandidateSendResult(ResultCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        if (status == 1) {
            callback.onSuccess(null);
        } else if (status == 0) {
            callback.onError(ApiError.obtain());
        } else {
            callback.onError(new ApiError("NETWORK", "Saved; it will be sent when the server can be reached", true));
        }
    }
}
