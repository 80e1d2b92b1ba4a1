/*
 * Queued work against the app database, in two forms picked by the constructor. The first
 * constructor makes a quest step: it reads today's quest_progress row for the quest, adds one to
 * its count, writes the row back, and on the first time the count reaches the quest's target adds
 * a badge and earns points. The second constructor always gives kind 1, which only hands pulled
 * counters to the local points store. Quest steps need a holder; kind 1 needs a state that is an
 * ExpenseWriteLock.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import ai.valrovex.grammarcheck.ValrovexApp;

/**
 * Kind 0: counts one step of a quest (CategoryUtils 1..6) in today's quest_progress row; the first
 * time the daily target is reached the quest earns its badge and points. Kind 1: stores the
 * counters a points sync pulled.
 */
public final class SyncTask implements Runnable {
    public final int kind;
    public final SyncExecutorHolder holder;
    public final int quest;
    public final SyncState state;
    public final long remoteValue;
    public final long remoteStamp;
    public final long syncedAt;

    public SyncTask(SyncExecutorHolder holder, int quest, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.quest = quest;
        this.state = null;
        this.remoteValue = 0L;
        this.remoteStamp = 0L;
        this.syncedAt = 0L;
    }

    public SyncTask(SyncState state, long remoteValue, long remoteStamp, long syncedAt) {
        this.kind = 1;
        this.holder = null;
        this.quest = 0;
        this.state = state;
        this.remoteValue = remoteValue;
        this.remoteStamp = remoteStamp;
        this.syncedAt = syncedAt;
    }

    @Override
    public void run() {
        // Only remoteValue and syncedAt are passed on here.
        if (kind == 1) {
            ((ExpenseWriteLock) state).storeRemote(remoteValue, syncedAt);
            return;
        }
        // The slug and today's date key together pick the single row for this quest on this day.
        String slug = CategoryUtils.name(quest);
        String dateKey = SyncExecutorHolder.todayKey();
        SupportSQLiteDatabase db = holder.database.getOpenHelper().getWritableDatabase();
        long id = -1L;
        int count = 0;
        boolean rewarded = false;
        // When no row matches, id stays -1 and count 0, which selects the INSERT below.
        Cursor cursor = db.query("SELECT id, count, rewarded FROM quest_progress WHERE dateKey = ? AND questSlug = ?", new Object[] {dateKey, slug});
        try {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
                count = cursor.getInt(1);
                rewarded = cursor.getInt(2) != 0;
            }
        } finally {
            cursor.close();
        }
        // Counted before the check, so this step itself can reach the target: target 3 with a
        // stored count of 2 gives 3, and with rewarded still false the reward fires; the next step
        // gives 4 with rewarded true, so it does not fire again.
        count++;
        boolean reward = !rewarded && count >= CategoryUtils.count(quest);
        if (id < 0) {
            db.execSQL("INSERT INTO quest_progress (dateKey, questSlug, count, rewarded) VALUES (?, ?, ?, ?)",
                    new Object[] {dateKey, slug, count, reward ? 1 : 0});
        } else {
            // Once rewarded is stored as 1 it stays 1, since a stored true or a new reward both
            // write 1.
            db.execSQL("UPDATE quest_progress SET count = ?, rewarded = ? WHERE id = ?",
                    new Object[] {count, (rewarded || reward) ? 1 : 0, id});
        }
        if (reward) {
            // OR IGNORE skips a badge row the table's constraints reject instead of throwing.
            db.execSQL("INSERT OR IGNORE INTO badges (questSlug, earnedAt) VALUES (?, ?)", new Object[] {slug, System.currentTimeMillis()});
            Context app = holder.context;
            // Points are credited only when the held context is the application class; with any
            // other context the badge is stored but nothing is earned.
            if (app instanceof ValrovexApp) {
                localPoints((ValrovexApp) app).earn(ExpenseWriteLock.QUEST_REWARD, "quest:" + slug, "quest");
            }
        }
    }

    /** The app's local points, behind the syncing service when there is a backend. */
    public static ExpenseWriteLock localPoints(ValrovexApp app) {
        // With a backend the service is a SyncingService wrapping the local store, so the local
        // store is its source; otherwise the service itself must be that store.
        PointsService points = app.services.points;
        return points instanceof SyncingService ? (ExpenseWriteLock) ((SyncingService) points).source : (ExpenseWriteLock) points;
    }
}
