package unnamed;

/**
 * Stand-in for the third-party sign-in provider (Google Sign-In), which cannot be had here. It
 * answers "not signed in" unless a test sets the account it would return: the e-mail and the
 * secret the backend's password auth checks.
 */
public final class SignInProvider {
    public static String email;
    public static String secret;

    /** Signs in through api with the provider's account, or tells callback there is none. */
    public static void signIn(AuthApi api, DependencyDataset callback) {
        if (email == null) {
            callback.onError(new ApiError("NOT_SIGNED_IN", "Not signed in with Google", true));
        } else {
            api.onUserMessage(email, secret, callback);
        }
    }
}
