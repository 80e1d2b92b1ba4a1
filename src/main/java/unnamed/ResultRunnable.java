/*
 * Hands an unlock-set sync outcome to a ResultCallback from run, for posting to another thread.
 */
package unnamed;

/** Result of an unlock-set sync: success (no value) or the error. */
public final class ResultRunnable implements Runnable {
    public final ResultCallback callback;
    public final ApiException exception;
    public final int kind;

    public ResultRunnable(ResultCallback callback, int kind) {
        this.callback = callback;
        this.exception = null;
        this.kind = kind;
    }

    public ResultRunnable(ResultCallback callback, ApiException exception) {
        this.callback = callback;
        this.exception = exception;
        // The exception constructor fixes kind at 1.
        this.kind = 1;
    }

    @Override
    public void run() {
        // run picks the branch by whether an exception is held, not by kind; only its ApiError is
        // passed on.
        if (exception != null) {
            callback.onError(exception.error);
        } else {
            callback.onSuccess(null);
        }
    }
}
