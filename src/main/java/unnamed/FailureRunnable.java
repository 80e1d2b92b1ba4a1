/*
 * A Runnable that passes the ApiError inside an ApiException to a ResultCallback's onError, so the
 * caller chooses the thread the error is reported on.
 */
package unnamed;

/** Hands a failed call's error to a ResultCallback. */
public final class FailureRunnable implements Runnable {
    public final ResultCallback callback;
    public final ApiException exception;
    public final int kind;

    public FailureRunnable(ResultCallback callback, ApiException exception, int kind) {
        this.callback = callback;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onError(exception.error);
    }
}
