/*
 * Responds to SQLite corruption by deleting database files. A closed database only has its main
 * file removed. An open one has its attached-database list read and is closed, and then each
 * listed path is deleted. When the list could not be read, the main path is deleted instead.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {
    public final DatabaseDelegate callback;
    public final TaggedHolder openHelper;

    public DatabaseCorruptionHandler(DatabaseDelegate callback, TaggedHolder openHelper) {
        this.callback = callback;
        this.openHelper = openHelper;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        Intrinsics.checkNotNullParameter(this.callback, "$callback");
        TaggedHolder openHelper = this.openHelper;
        Intrinsics.checkNotNullExpressionValue(dbObj, "dbObj");
        // CamMath.toConnection wraps the raw database with openHelper; the handler then works
        // through that wrapper's db and close.
        DatabaseConnection db =
                CamMath.toConnection(openHelper, dbObj);
        SQLiteDatabase sqLiteDatabase = db.db;
        if (!sqLiteDatabase.isOpen()) {
            String path = sqLiteDatabase.getPath();
            if (path != null) {
                DatabaseDelegate.deleteDatabase(path);
            }
            return;
        }
        Iterable<Pair<String, String>> iterable = null;
        try {
            // A failed listing is ignored and leaves the list null, which selects the main-path
            // fallback below.
            try {
                iterable = sqLiteDatabase.getAttachedDbs();
            } catch (SQLiteException unused) {
            }
            try {
                // close() is not declared to throw, but an IOException is still ignored
                if (false) {
                    throw (IOException) null;
                }
                db.close();
            } catch (IOException unused2) {
            }
        } finally {
            // Deletion sits in finally so it still runs if close throws an unchecked exception.
            if (iterable != null) {
                for (Pair<String, String> p : iterable) {
                    String str = p.second;
                    Intrinsics.checkNotNullExpressionValue(str, "p.second");
                    DatabaseDelegate.deleteDatabase(str);
                }
            } else {
                String path = sqLiteDatabase.getPath();
                if (path != null) {
                    DatabaseDelegate.deleteDatabase(path);
                }
            }
        }
    }
}
