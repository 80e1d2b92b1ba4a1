package unnamed;

/**
 * The account service (ServiceContainer.api): ApiService with a backend, OfflineStub (the local
 * TaggedHolder user) without one.
 */
public interface AuthApi {
    /** The signed-in account, or null. */
    AuthResult getUser();

    /** Password sign-in; the account goes to callback (an AccountCallback also hears errors). */
    void sendUserMessage(String identity, String password, String name, int mode, Responder callback);

    /** Sign-in with the provider's account; callback hears onSuccess/onResult or onError. */
    void onUserMessage(String identity, String password, DependencyDataset callback);

    /** Signs out. */
    default void clearSession() {
        throw new UnsupportedOperationException("sign-out is not offered here");
    }

    /** Refreshes the session token; without a backend the local account is answered as it is. */
    default void fetchToken(ResultCallback callback) {
        callback.onSuccess(getUser());
    }

    /** Asks for a password-reset mail; needs a backend. */
    default void loadText(String email, ResultCallback callback) {
        callback.onError(new ApiError("OFFLINE", "Needs a connection to the server", true));
    }

    /** Redeems a promo code; needs a backend. */
    default void redeemCode(ResultCallback callback, String code) {
        callback.onError(new ApiError("OFFLINE", "Needs a connection to the server", true));
    }

    /** Invites a friend by e-mail; needs a backend. */
    default void requestUpgrade(int profile, String email, ResultCallback callback) {
        callback.onError(new ApiError("OFFLINE", "Needs a connection to the server", true));
    }
}
