package unnamed;

import java.util.ArrayList;

/** An in-memory record store: the current session and the records inserted so far. */
public final class Database {

    public SessionRecord session;

    public final ArrayList<RecordEntry> records = new ArrayList<>();

    public final synchronized SessionRecord current() {
        return session;
    }

    public final synchronized void store(SessionRecord record) {
        session = record;
    }

    public final synchronized void insert(RecordEntry record) {
        records.add(record);
    }
}
