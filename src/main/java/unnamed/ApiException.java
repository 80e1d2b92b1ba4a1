package unnamed;

/** A failed backend call: the parsed error and the raw response. */
public final class ApiException extends Exception {
    public final ApiError error;
    public final ApiResponse response;

    public ApiException(ApiError error) {
        this(error, new ApiResponse(0, null, false));
    }

    public ApiException(ApiError error, ApiResponse response) {
        super(error.code + ": " + error.message);
        this.error = error;
        this.response = response;
    }
}
