package unnamed;

/**
 * The app's services, built once in ValrovexApp. Other names for the same fields in the code:
 * ItemData.subscription.isActive() = config.hasBackend(); auth / accountService / upgradeService /
 * uploader = api (currentUser()/currentAccount() = getUser(), fetch/refreshAccount = fetchToken);
 * billing = points (addListener = sync); unlocks = contributions; translationListener = overlay.
 */
public final class ServiceContainer {
    public final BackendConfig config;
    public AuthApi api;
    public PointsService points;
    public Object drills;
    public Object progress;
    public UnlockStore contributions;
    public TranslationListener overlay;
    public Object feedback;
    public Object settings;

    public ServiceContainer(BackendConfig config) {
        this.config = config;
    }

    /** Copies a filled-in builder. */
    public ServiceContainer(ServiceContainer builder) {
        this.config = builder.config;
        this.api = builder.api;
        this.points = builder.points;
        this.drills = builder.drills;
        this.progress = builder.progress;
        this.contributions = builder.contributions;
        this.overlay = builder.overlay;
        this.feedback = builder.feedback;
        this.settings = builder.settings;
    }
}
