/*
 * Opens the app's Room database through AppDatabase.getInstance as app start does, checks that
 * TaggedHolder.validateTables accepts the opened schema, and checks the identity hash stored in
 * room_master_table. It then writes the unlock "search" through a MenuCallback and reloads it into
 * a TableInfo cache through ActionRunnable. Both objects use the same DAO, and both calls run in
 * order on one worker thread that the test joins before its asserts.
 */
package ai.valrovex.grammarcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.valrovex.grammarcheck.data.AppDatabase;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

import unnamed.ActionRunnable;
import unnamed.MenuCallback;
import unnamed.TableInfo;
import unnamed.TaggedHolder;

/** The app's database as app start opens it: its schema and its entitlement DAO code. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    @Test
    public void appDatabaseValidatesAndStoresAnUnlock() throws Exception {
        ValrovexApp app = (ValrovexApp) RuntimeEnvironment.getApplication();
        final AppDatabase db = AppDatabase.getInstance(app);
        // getWritableDatabase makes the open helper create or open the database file, so the
        // schema check and the hash query below see real tables.
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        assertTrue(TaggedHolder.validateTables(sql).isValid);
        Cursor hash = sql.query("SELECT identity_hash FROM room_master_table WHERE id = 42");
        assertTrue(hash.moveToFirst());
        assertEquals("e41ae22454ae9feba4091d0ae15da59b", hash.getString(0));
        hash.close();

        // Room refuses queries on the main thread, so the DAO code runs on its own thread.
        final MenuCallback unlocks = new MenuCallback();
        unlocks.items = new HashSet<>();
        unlocks.dataset = db.dao();
        final TableInfo cache = new TableInfo();
        cache.context = new HashSet<>();
        cache.data = db.dao();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                unlocks.addItem("search");
                new ActionRunnable(16, cache).run();
            }
        });
        worker.start();
        // join waits until both DAO calls have finished and makes the worker's writes to
        // cache.context visible here; without it the set could still be empty when checked.
        worker.join();
        assertEquals(1, cache.context.size());
        assertTrue(cache.isUnlocked("search"));
    }
}
