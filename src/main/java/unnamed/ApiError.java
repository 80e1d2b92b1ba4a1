package unnamed;

/** An error reported by the backend or the network layer. */
public final class ApiError {
    /** Machine-readable code, e.g. AUTH_INVALID, BAD_REQUEST, NETWORK, BAD_RESPONSE. */
    public final String code;
    public final String message;
    /** True when the message may be shown to the user as it is. */
    public final boolean showDetails;

    public ApiError(String code, String message, boolean showDetails) {
        this.code = code;
        this.message = message;
        this.showDetails = showDetails;
    }

    /** The error given when a call needs a signed-in account and there is none. */
    public static ApiError obtain() {
        return new ApiError("AUTH_REQUIRED", "Please sign in first", true);
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
