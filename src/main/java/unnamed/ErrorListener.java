package unnamed;

/** Told when a request failed. */
public interface ErrorListener {
    void onError(ApiError error);
}
