package unnamed;

/** Sends JSON requests to the backend. */
public abstract class ApiClient {
    /**
     * Sends one request; path starts with "/", body and token may be null. Returns the response
     * body, or throws an ApiException for a failed call.
     */
    public abstract String request(String method, String path, String body, String token) throws ApiException;

    public final String post(String path, String body, String token) throws ApiException {
        return request("POST", path, body, token);
    }
}
