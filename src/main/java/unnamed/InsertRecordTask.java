/*
 * Runnable that stamps the database's current session, or a newly obtained one, with the given
 * timestamp and stores it, then inserts a record carrying the given session id, label, payload and
 * duration with status PENDING.
 */
package unnamed;

public final class InsertRecordTask implements Runnable {

    public final SessionHolder holder;
    public final long timestamp;
    public final long sessionId;
    public final String label;
    public final String payload;
    public final long duration;

    public InsertRecordTask(SessionHolder holder, long timestamp, long sessionId,
                            String label, String payload, long duration) {
        this.holder = holder;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.label = label;
        this.payload = payload;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Database db = holder.database;

        SessionRecord session = db.current();
        if (session == null) {
            // Without a current session a fresh one is obtained, so the timestamp always has a
            // target.
            session = SessionRecord.obtain();
        }
        session.timestamp = timestamp;

        db.store(session);

        RecordEntry record = new RecordEntry();
        record.sessionId = sessionId;
        record.label = label;
        record.payload = payload;
        record.duration = duration;
        record.status = "PENDING";

        db.insert(record);
    }
}
