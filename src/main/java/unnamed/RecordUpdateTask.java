/*
 * Same flow as the provider sign-in task, but the caller's mode and name go to authenticate; the
 * account or the ApiException is posted back through api.postToMain.
 */
package unnamed;

/** Password sign-in: stored session, result to an AccountCallback (ActionRunnable2 10/5). */
public final class RecordUpdateTask implements Runnable {
    public final ApiService api;
    public final String identity;
    public final String password;
    public final String name;
    public final int mode;
    public final Responder callback;

    public RecordUpdateTask(ApiService api, String identity, String password, String name, int mode, Responder callback) {
        this.api = api;
        this.identity = identity;
        this.password = password;
        this.name = name;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The session is saved only after authenticate returns; when it throws ApiException
            // nothing is saved and the error is posted instead.
            AuthResult account = api.authenticate(mode, identity, password, name);
            api.sessionStore.save(account);
            api.postToMain(new ActionRunnable2(callback, account, 10));
        } catch (ApiException e) {
            api.postToMain(new ActionRunnable2(callback, e, 5));
        }
    }
}
