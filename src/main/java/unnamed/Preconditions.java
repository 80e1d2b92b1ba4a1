package unnamed;

/** Entitlement checks of the unlockable features, and a null check. */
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

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
