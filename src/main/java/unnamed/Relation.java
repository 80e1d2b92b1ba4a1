package unnamed;

/** A subject–verb(–object) line of the Analyze screen; object may be null. */
public final class Relation {
    public final String subject;
    public final String verb;
    public final String object;

    public Relation(String subject, String verb, String object) {
        this.subject = subject;
        this.verb = verb;
        this.object = object;
    }
}
