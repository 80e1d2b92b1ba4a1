package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** An open SQLite connection kept for one database. */
public final class DatabaseConnection {

    public final SQLiteDatabase db;

    public DatabaseConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public final void close() {
        db.close();
    }
}
