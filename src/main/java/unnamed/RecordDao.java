/*
 * Turns one ContributionRecord into a row of flywheel_drafts: the superclass runs the statement
 * from createQuery, and bind fills its twelve parameters from the record's fields in column order.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Inserts a ContributionRecord into `flywheel_drafts`. */
public final class RecordDao extends InsertAdapter {
    public RecordDao(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL so the table can assign one; OR ABORT makes a
        // constraint conflict fail the insert.
        return "INSERT OR ABORT INTO `flywheel_drafts` (`id`,`clientRef`,`rawText`,`conlluDraft`,`lang`,`packVersion`,`sdkTier`,`optIn`,`piiScrubbed`,`parserConfidence`,`createdAt`,`uploadState`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        ContributionRecord record = (ContributionRecord) entity;
        // Indexes are 1-based and follow the column list above; reordering either side breaks the
        // mapping.
        statement.bindLong(1, record.id);
        bindText(statement, 2, record.clientRef);
        bindText(statement, 3, record.rawText);
        bindText(statement, 4, record.conlluDraft);
        bindText(statement, 5, record.lang);
        bindText(statement, 6, record.packVersion);
        bindText(statement, 7, record.sdkTier);
        // Booleans are stored as 1 or 0.
        statement.bindLong(8, record.optIn ? 1 : 0);
        statement.bindLong(9, record.piiScrubbed ? 1 : 0);
        statement.bindDouble(10, record.parserConfidence);
        statement.bindLong(11, record.createdAt);
        bindText(statement, 12, record.uploadState);
    }

    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
