package unnamed;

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
        MenuCallback entry = new MenuCallback();
        entry.dataset = data;
        set.execute(new InsertEntryTask(entry, key, System.currentTimeMillis()));
    }

    /** Without a backend the owned set is already complete. */
    @Override
    public void sync(ResultCallback callback) {
        callback.onSuccess(null);
    }
}
