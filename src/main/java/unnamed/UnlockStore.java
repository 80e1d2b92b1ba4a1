package unnamed;

/** Owned features (ServiceContainer.contributions): TableInfo locally, SyncingService with a backend. */
public interface UnlockStore {
    boolean isUnlocked(String key);

    void unlock(String key);

    /** Merges the owned set with the backend's; callback hears null on success. */
    void sync(ResultCallback callback);
}
