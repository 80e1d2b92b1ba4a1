package unnamed;

import android.content.Context;

/** The progress service without a backend: progress stays in the local points and quest tables. */
public final class LocalService {
    public final Context context;
    public final ExpenseWriteLock points;

    public LocalService(Context context, ExpenseWriteLock points) {
        this.context = context;
        this.points = points;
    }
}
