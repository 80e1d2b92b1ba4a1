/*
 * Sends JSON requests to a fixed endpoint with HttpURLConnection. request retries send on I/O
 * failures. send writes the optional body and token, then reads the reply. toError turns any reply
 * outside 2xx into an ApiError whose code and message callers can act on.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** ApiClient over HttpURLConnection. A network failure is retried until attempts are used up. */
public final class HttpClient extends ApiClient {
    public final String endpoint;
    public final int attempts;

    public HttpClient(String endpoint, int attempts) {
        this.endpoint = endpoint;
        this.attempts = attempts;
    }

    @Override
    public String request(String method, String path, String body, String token) throws ApiException {
        IOException last = null;
        // Only IOException is retried; an ApiException from an HTTP status passes straight out.
        // With attempts at 0 or less, one try is still made. With 3, three network failures in a
        // row end in the NETWORK error.
        for (int i = 0; i < Math.max(1, attempts); i++) {
            try {
                return send(method, path, body, token);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new ApiException(new ApiError("NETWORK", "No connection to the server: " + last.getMessage(), false));
    }

    private String send(String method, String path, String body, String token) throws IOException, ApiException {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                // The token is sent as the whole Authorization header value; no scheme prefix is
                // added here.
                connection.setRequestProperty("Authorization", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = connection.getResponseCode();
            // Replies of 400 and up are read from the error stream, which can be null. read turns
            // that into an empty string.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(in);
            if (status >= 200 && status < 300) {
                return text;
            }
            // Any status outside 200-299 becomes an ApiException. Because it is not an
            // IOException, request does not retry it.
            throw new ApiException(toError(status, text), new ApiResponse(status, text, true));
        } finally {
            connection.disconnect();
        }
    }

    /** 401/403 mean the session is no longer valid; a 4xx message from the server is shown as it is. */
    public static ApiError toError(int status, String body) {
        String message = null;
        try {
            // Malformed JSON, or a message that cannot be read as a string, throws a
            // RuntimeException that is caught below, leaving message null.
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject() && json.getAsJsonObject().has("message")) {
                message = json.getAsJsonObject().get("message").getAsString();
            }
        } catch (RuntimeException ignored) {
            // not JSON: keep the generic message
        }
        if (status == 401 || status == 403) {
            return new ApiError("AUTH_INVALID", message != null ? message : "Please sign in again", true);
        }
        // For example, a 404 with body {"message":"x"} gives NOT_FOUND with "x" and true. A 400
        // with a plain-text body gives BAD_REQUEST, "Request rejected" and false.
        if (status >= 400 && status < 500) {
            return new ApiError(status == 404 ? "NOT_FOUND" : "BAD_REQUEST", message != null ? message : "Request rejected", message != null);
        }
        // Every other status, 5xx included, becomes SERVER with only the number; any server
        // message is dropped.
        return new ApiError("SERVER", "Server error " + status, false);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return Checks.readFully(stream);
        }
    }
}
