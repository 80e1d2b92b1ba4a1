/*
 * Writes WordEntry rows into the entitlements table through Room. The INSERT OR REPLACE makes a
 * row that conflicts with a stored one replace it instead of failing.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Room insertion adapter for the entitlements table; {@code p} is insert. */
public final class f8 extends EntityInsertionAdapter<WordEntry> {

    public f8(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `entitlements` (`featureId`,`unlockedAt`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WordEntry entity) {
        // A null word binds SQL NULL to featureId. The timestamp is bound unchanged as unlockedAt.
        if (entity.word == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.word);
        }
        statement.bindLong(2, entity.timestamp);
    }

    public final void p(WordEntry entity) {
        insert(entity);
    }
}
