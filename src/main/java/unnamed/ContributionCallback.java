package unnamed;

import ai.valrovex.grammarcheck.data.AppDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.ExecutorService;

/**
 * Marks one flywheel_drafts row UPLOADED after its upload; an API error (the backend out of reach,
 * too) or signed out leaves it PENDING for the next run. The update runs on the upload client's executor.
 */
public final class ContributionCallback implements ApiCallback, ResultTarget, Runnable {
    public final DependencyDataset client;
    public final long id;
    public String state;

    public ContributionCallback(DependencyDataset client, long id) {
        this.client = client;
        this.id = id;
    }

    @Override
    public final void deliver(Object result) {
        mark("UPLOADED");
    }

    @Override
    public final void onError(ApiError error) {
    }

    /** UploadResult code 2: no session, nothing was sent. */
    public final void onSignedOut() {
    }

    public final void mark(String state) {
        this.state = state;
        ((ExecutorService) client.executor).execute(this);
    }

    @Override
    public final void run() {
        SyncExecutorHolder holder = (SyncExecutorHolder) ((DependencyDataset) client.first).first;
        AppDatabase database = holder.database;
        SupportSQLiteStatement statement = database.compileStatement("UPDATE flywheel_drafts SET uploadState = ? WHERE id = ?");
        statement.bindString(1, state);
        statement.bindLong(2, id);
        statement.executeUpdateDelete();
    }
}
