/*
 * Supplies the Room plumbing behind AppDatabase. createOpenHelper hands a SchemaDelegate to the
 * configured SQLite helper factory; Room then calls the delegate to create tables through
 * TaggedHolder on a new file and to validate them on an existing one, and onOpen starts
 * invalidation tracking. TABLES is the one list used by the invalidation tracker, clearAllTables
 * and dropAllTables, so a table added to the schema must be added there as well. dao() builds a
 * single DependencyDataset on first use.
 */
package ai.valrovex.grammarcheck.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import unnamed.DependencyDataset;
import unnamed.TaggedHolder;
import unnamed.f8;

/** Written by hand in the shape Room generates; the schema code is TaggedHolder's. */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each name is put between backquotes in the DELETE and DROP statements as it stands, and the
     * statements run in this order.
     */
    static final String[] TABLES = {"points_balance", "earn_journal", "entitlements", "flywheel_drafts",
            "i18n_candidates", "i18n_approved", "quest_progress", "badges"};

    private volatile DependencyDataset dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The identity hash is the one createTables stores; there is no older (legacy) hash.
        RoomOpenHelper callback = new RoomOpenHelper(config, new SchemaDelegate(),
                "e41ae22454ae9feba4091d0ae15da59b", "e41ae22454ae9feba4091d0ae15da59b");
        // The helper opens the file named by config.name, and RoomOpenHelper decides whether to
        // create, validate or migrate it.
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(callback).build();
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The view and shadow-table maps are empty, so the tracker watches exactly the tables in
        // TABLES.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, java.util.Set<String>>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // This fails when called on the main thread, before any table is touched.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All the deletes commit together; if one throws, endTransaction in the finally block ends
        // the transaction without success and nothing is cleared.
        beginTransaction();
        try {
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public DependencyDataset dao() {
        // The double check keeps the lock off the common path. dao is assigned only after both
        // fields are set, and the field is volatile, so no thread sees a half-built object.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    DependencyDataset d = new DependencyDataset(0);
                    d.database = this;
                    d.insertAdapter = new f8(this);
                    dao = d;
                }
            }
        }
        return dao;
    }

    final class SchemaDelegate extends RoomOpenHelper.Delegate {

        SchemaDelegate() {
            // The schema version is 1, and RoomOpenHelper compares it with the version stored in
            // the file.
            super(1);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            TaggedHolder.createTables(db);
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            for (String table : TABLES) {
                db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // The open connection is stored first because invalidation tracking is set up on that
            // same database.
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // If this check fails, Room refuses to open a file whose tables differ from the
            // schema.
            return TaggedHolder.validateTables(db);
        }
    }
}
