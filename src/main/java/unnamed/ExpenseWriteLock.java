package unnamed;

import ai.valrovex.grammarcheck.data.AppDatabase;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.Executors;

/**
 * The local points service: the `points_balance` row (id 1) and the `earn_journal`. Writes are
 * serialised on this object.
 */
public final class ExpenseWriteLock extends SyncState implements PointsService {
    /** Price of one shop unlock in coins. */
    public static final long UNLOCK_PRICE = 300L;
    /** Points a quest gives the first time it is completed on a day. */
    public static final long QUEST_REWARD = 10L;

    public final Context context;
    public final PlaceholderOutput output;
    public long purchased;
    public long spent;
    public boolean remoteLoaded;

    public ExpenseWriteLock(Context context, PlaceholderOutput output) {
        this.context = context;
        this.output = output;
        this.executor = Executors.newSingleThreadExecutor();
    }

    public SupportSQLiteDatabase db() {
        return AppDatabase.getInstance(context).getOpenHelper().getWritableDatabase();
    }

    /** Reads the balance row (making it when missing) and the time of the last earning. */
    public synchronized void reload() {
        SupportSQLiteDatabase db = db();
        db.execSQL("INSERT OR IGNORE INTO points_balance (id, earned, purchased, awarded, spent, lastSyncedAt) VALUES (1, 0, 0, 0, 0, 0)");
        Cursor cursor = db.query("SELECT earned, purchased, awarded, spent, lastSyncedAt FROM points_balance WHERE id = 1");
        try {
            cursor.moveToFirst();
            localValue = cursor.getLong(0);
            purchased = cursor.getLong(1);
            spent = cursor.getLong(3);
            // A sync sets the pulled counters in memory before SyncTask stores them, so the row is read for them once.
            if (!remoteLoaded) {
                remoteValue = cursor.getLong(2);
                remoteStamp = cursor.getLong(4);
                remoteLoaded = true;
            }
        } finally {
            cursor.close();
        }
        Cursor last = db.query("SELECT MAX(createdAt) FROM earn_journal WHERE delta > 0");
        try {
            localStamp = last.moveToFirst() && !last.isNull(0) ? last.getLong(0) : 0L;
        } finally {
            last.close();
        }
    }

    /** Credited is what the backend confirmed; earned points beyond it are pending. */
    @Override
    public synchronized PointsInfo summary() {
        reload();
        long pending = Math.max(0L, localValue - remoteValue);
        return new PointsInfo(remoteValue + pending + purchased - spent, remoteValue, pending);
    }

    @Override
    public CoinBalance balance() {
        return new CoinBalance(summary().balance);
    }

    @Override
    public synchronized boolean purchase(String reason) {
        if (balance().amount < UNLOCK_PRICE) {
            return false;
        }
        db().execSQL("UPDATE points_balance SET spent = spent + ? WHERE id = 1", new Object[] {UNLOCK_PRICE});
        journal(-UNLOCK_PRICE, reason, "shop");
        spent += UNLOCK_PRICE;
        return true;
    }

    /** Adds earned points and writes them to the journal. */
    public synchronized void earn(long delta, String reason, String source) {
        reload();
        db().execSQL("UPDATE points_balance SET earned = earned + ? WHERE id = 1", new Object[] {delta});
        journal(delta, reason, source);
        reload();
    }

    /** Stores the backend's credited total as pulled by a sync. */
    public synchronized void storeRemote(long value, long syncedAt) {
        reload();
        db().execSQL("UPDATE points_balance SET awarded = ?, lastSyncedAt = ? WHERE id = 1", new Object[] {value, syncedAt});
        remoteValue = value;
        remoteStamp = syncedAt;
    }

    public void journal(long delta, String reason, String source) {
        db().execSQL("INSERT INTO earn_journal (delta, reason, source, createdAt, syncState) VALUES (?, ?, ?, ?, ?)",
                new Object[] {delta, reason, source, System.currentTimeMillis(), "LOCAL"});
    }

    /** Without a backend there is nothing to sync: the callback hears the local counters. */
    @Override
    public void sync(ResultCallback callback) {
        reload();
        callback.onSuccess(new SyncResult(localValue, remoteValue, remoteStamp, localStamp));
    }
}
