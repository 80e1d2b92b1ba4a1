package unnamed;

/** The stored session and password reset. */
public interface SessionApi {
    AuthResult getSession();

    void clearSession();

    void loadText(String email, ResultCallback callback);

    void updateProgress(String identity, String password, String name, int mode, Responder callback);
}
