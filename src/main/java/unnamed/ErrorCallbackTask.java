/*
 * A Runnable that delivers the ApiError inside an ApiException to an ApiCallback's onError, on
 * whichever thread runs it.
 */
package unnamed;

/** Hands a failed call's error to its callback. */
public final class ErrorCallbackTask implements Runnable {
    public final ApiCallback callback;
    public final ApiException exception;
    public final int kind;

    public ErrorCallbackTask(ApiCallback callback, ApiException exception, int kind) {
        this.callback = callback;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onError(exception.error);
    }
}
