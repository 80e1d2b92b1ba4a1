package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Marks the candidates of a key, language and translation approved; binds them at 1..3. */
public final class CandidateUpdateQuery extends SharedSQLiteStatement {
    public CandidateUpdateQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE i18n_candidates SET state = 'APPROVED' WHERE sourceStringKey = ? AND targetLang = ? AND translation = ?";
    }
}
