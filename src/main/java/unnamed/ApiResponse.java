package unnamed;

/** The HTTP answer behind an ApiException: status, body, and whether the server answered at all. */
public final class ApiResponse {
    public final int status;
    public final String body;
    /** False when no answer came back (network failure). */
    public final boolean ok;

    public ApiResponse(int status, String body, boolean ok) {
        this.status = status;
        this.body = body;
        this.ok = ok;
    }
}
