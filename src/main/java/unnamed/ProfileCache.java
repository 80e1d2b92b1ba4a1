package unnamed;

/** The values of the stored profile, copied in by ActionRunnable kind 17. */
public final class ProfileCache {
    public final StoredProfile.Store store;
    public String first;
    public String second;
    public String third;
    public String fourth;

    public ProfileCache(StoredProfile.Store store) {
        this.store = store;
    }
}
