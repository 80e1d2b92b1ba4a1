package unnamed;

/** One record of a session. */
public final class RecordEntry {

    public long sessionId;
    public String label;
    public String payload;
    public long duration;
    public String status;
}
