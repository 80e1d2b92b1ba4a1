package unnamed;

/** Receives the outcome of a verdict post: VerdictResult 0 = signed out, 1 = stored; API errors via onError. */
public interface ValidationCallback extends ApiCallback {
    void onVerdict(int status);
}
