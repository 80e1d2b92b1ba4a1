package unnamed;

/** A signed-in account: profile mode, user id, display name and session token. */
public final class AuthResult {
    /** Profile mode kept with the session (1 other, 2 student, 3 default). */
    public final int mode;
    public final String id;
    public final String name;
    public final String token;

    public AuthResult(int mode, String id, String name, String token) {
        this.mode = mode;
        this.id = id;
        this.name = name;
        this.token = token;
    }
}
