package unnamed;

/** Receives the account made by a sign-in. */
public interface Responder {
    void onResult(AuthResult account);
}
