package unnamed;

import ai.valrovex.grammarcheck.data.AppDatabase;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A background thread with the app database and the draft insert, for work queued by the screens. */
public final class SyncExecutorHolder {
    public final int kind;
    public final Context context;
    public final ExecutorService executor;
    public final AppDatabase database;
    public final RecordDao insertAdapter;

    public SyncExecutorHolder(Context context, int kind) {
        this.kind = kind;
        this.context = context.getApplicationContext();
        this.executor = Executors.newSingleThreadExecutor();
        this.database = AppDatabase.getInstance(this.context);
        this.insertAdapter = new RecordDao(database);
    }

    /** Today's date as yyyy-MM-dd in the device's time zone. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The quest_progress date key: today(). */
    public static String todayKey() {
        return today();
    }
}
