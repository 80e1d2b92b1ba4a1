/*
 * Delivers a promo redeem outcome to the callback from inside a Runnable, so it can be posted to
 * another thread.
 */
package unnamed;

/** Result of a signed-in promo redeem: 1 redeemed, 0 no session. */
public final class ReferralResultAction implements Runnable {
    public final ResultCallback callback;
    public final int kind;

    public ReferralResultAction(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 is reported as an error.
        if (kind == 1) {
            callback.onSuccess(null);
        } else {
            callback.onError(ApiError.obtain());
        }
    }
}
