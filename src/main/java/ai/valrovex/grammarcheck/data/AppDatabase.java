package ai.valrovex.grammarcheck.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.DependencyDataset;

/** The app's one Room database; its schema is the one TaggedHolder.createTables writes. */
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;
    private static Context owner;

    /** The entitlements DAO: {@code database} is this database, {@code insertAdapter} its insert. */
    public abstract DependencyDataset dao();

    public static synchronized AppDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        // One database per application object; a test run starts a new application each time.
        if (instance == null || owner != app) {
            instance = Room.databaseBuilder(app, AppDatabase.class, "valrovex.db").build();
            owner = app;
        }
        return instance;
    }
}
