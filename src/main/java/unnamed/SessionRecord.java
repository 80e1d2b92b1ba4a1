package unnamed;

/** The current session: when it was last stored. */
public final class SessionRecord {

    public long timestamp;

    public static SessionRecord obtain() {
        return new SessionRecord();
    }
}
