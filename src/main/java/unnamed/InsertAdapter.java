package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's insertion adapter with {@code bind} callable from the DAO code in this package;
 * a subclass gives the INSERT statement ({@code createQuery}) and the binding.
 */
public abstract class InsertAdapter extends EntityInsertionAdapter<Object> {

    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public abstract void bind(SupportSQLiteStatement statement, Object entity);
}
