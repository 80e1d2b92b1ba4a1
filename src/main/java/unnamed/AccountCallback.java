package unnamed;

/** Result of a password sign-in (ApiService.sendUserMessage); the local sign-in calls onResult. */
public interface AccountCallback extends Responder {
    void onSuccess(AuthResult account);

    void onError(ApiError error);

    @Override
    default void onResult(AuthResult account) {
        onSuccess(account);
    }
}
