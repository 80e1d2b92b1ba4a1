package unnamed;

/** Entitlement checks of the unlockable features. */
public final class Preconditions {

    private Preconditions() {
    }

    /** Whether the feature (search, regirr, celebrations) has been unlocked. */
    public static boolean isEntitled(ServiceContainer services, String featureId) {
        return services != null && services.contributions != null && services.contributions.isUnlocked(featureId);
    }

    public static boolean isFeatureEnabled(ServiceContainer services, String featureId) {
        return isEntitled(services, featureId);
    }
}
