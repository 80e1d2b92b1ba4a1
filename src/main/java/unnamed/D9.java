package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** The database handed to TaggedHolder's schema code; {@code k} is execSQL. */
public final class D9 {

    public final SupportSQLiteDatabase db;

    public D9(SupportSQLiteDatabase db) {
        this.db = db;
    }

    public final void k(String sql) {
        db.execSQL(sql);
    }
}
