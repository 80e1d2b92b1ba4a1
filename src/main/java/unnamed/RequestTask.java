package unnamed;

/** Kind 1: invites a friend by e-mail (BackgroundTask 10); profile is the inviter's pick (1 other, 2 student). */
public final class RequestTask implements Runnable {
    public final ApiService api;
    public final int profile;
    public final String email;
    public final ResultCallback callback;
    public final int kind;

    public RequestTask(ApiService api, int profile, String email, ResultCallback callback, int kind) {
        this.api = api;
        this.profile = profile;
        this.email = email;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        new BackgroundTask(api, email, callback, 10).run();
    }
}
