/*
 * Calls api.authenticate on whatever thread runs it and reports back through api.postToMain with
 * an ActionRunnable2 carrying either the account or the exception.
 */
package unnamed;

/** Sign-in with the provider's account: password auth, stored session, result to a DependencyDataset (ActionRunnable2 6/7). */
public final class RecordTask implements Runnable {
    public final ApiService api;
    public final String identity;
    public final String password;
    public final DependencyDataset callback;

    public RecordTask(ApiService api, String identity, String password, DependencyDataset callback) {
        this.api = api;
        this.identity = identity;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Mode 0, no name; a thrown ApiException skips the save below.
            AuthResult account = api.authenticate(0, identity, password, null);
            api.sessionStore.save(account);
            api.postToMain(new ActionRunnable2(callback, account, 6));
        } catch (ApiException e) {
            api.postToMain(new ActionRunnable2(callback, e, 7));
        }
    }
}
