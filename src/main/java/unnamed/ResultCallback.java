package unnamed;

/**
 * Result of a backend call, delivered on the main thread. onSuccess receives the call's value:
 * AuthResult (refresh), SyncResult (points sync), UrlReference (checkout), TextItem (review fetch),
 * String (invite code), null where a call has no value.
 */
public interface ResultCallback extends ApiCallback {
    void onSuccess(Object result);
}
