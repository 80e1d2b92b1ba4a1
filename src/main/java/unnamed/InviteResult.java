package unnamed;

/** Result of an invite: the promo code sent, or no session (no code). */
public final class InviteResult implements Runnable {
    public final ResultCallback callback;
    public final String code;

    public InviteResult(ResultCallback callback, String code) {
        this.callback = callback;
        this.code = code;
    }

    public InviteResult(ResultCallback callback) {
        this(callback, null);
    }

    @Override
    public void run() {
        if (code != null) {
            callback.onSuccess(code);
        } else {
            callback.onError(ApiError.obtain());
        }
    }
}
