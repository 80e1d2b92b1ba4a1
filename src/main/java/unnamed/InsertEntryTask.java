package unnamed;

import ai.valrovex.grammarcheck.data.AppDatabase;
import ai.valrovex.grammarcheck.data.AppDatabase_Impl;

/**
 * Inserts a word entry inside a database transaction.
 */
public final class InsertEntryTask implements Runnable {

    public final MenuCallback repository;
    public final String word;
    public final long timestamp;

    public InsertEntryTask(MenuCallback text, String type, long timestamp) {
        this.repository = text;
        this.word = type;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        MenuCallback repo = repository;
        WordEntry word = new WordEntry();
        word.word = this.word;
        word.timestamp = timestamp;
        DependencyDataset repository = (DependencyDataset) repo.dataset;
        AppDatabase database = (AppDatabase_Impl) repository.database;
        // endTransaction runs in finally, so the transaction is ended even if the insert throws;
        // setTransactionSuccessful is reached only after a successful insert.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((f8) repository.insertAdapter).p(word);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
