package unnamed;

import ai.valrovex.grammarcheck.data.AppDatabase;

import java.util.Set;
import java.util.concurrent.Executor;

/** The local entitlements: owned feature ids cached in a set (loaded by ActionRunnable 16) and the `entitlements` table. */
public final class TableInfo implements UnlockStore {
    /** The thread that writes the table. */
    public Executor set;
    /** The owned feature ids. */
    public Set<Object> context;
    /** The app database's DAO holder. */
    public DependencyDataset data;
    public PlaceholderOutput output;

    @Override
    public boolean isUnlocked(String key) {
        return context.contains(key);
    }

    @Override
    public void unlock(String key) {
        context.add(key);
        set.execute(new Insert((AppDatabase) data.database, key));
    }

    /** Without a backend the owned set is already complete. */
    @Override
    public void sync(ResultCallback callback) {
        callback.onSuccess(null);
    }

    /** Stores one owned feature id. */
    public static final class Insert implements Runnable {
        public final AppDatabase database;
        public final String key;

        public Insert(AppDatabase database, String key) {
            this.database = database;
            this.key = key;
        }

        @Override
        public void run() {
            database.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT OR IGNORE INTO entitlements (featureId, unlockedAt) VALUES (?, ?)",
                    new Object[] {key, System.currentTimeMillis()});
        }
    }
}
