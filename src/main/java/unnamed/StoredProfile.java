package unnamed;

import java.util.UUID;

/** A profile kept in a store: four generated values, made once and then loaded. */
public final class StoredProfile {
    /** Where a profile is kept. */
    public interface Store {
        StoredProfile load();

        void save(StoredProfile profile);
    }

    public String first;
    public String second;
    public String third;
    public String fourth;

    public static StoredProfile create() {
        StoredProfile profile = new StoredProfile();
        profile.first = UUID.randomUUID().toString();
        profile.second = UUID.randomUUID().toString();
        profile.third = UUID.randomUUID().toString();
        profile.fourth = UUID.randomUUID().toString();
        return profile;
    }
}
