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
        // n() runs in finally, so the transaction is ended even if the insert throws; r() is
        // reached only after a successful insert.
        database.b();
        database.c();
        try {
            ((f8) repository.insertAdapter).p(word);
            database.r();
        } finally {
            database.n();
        }
    }
}
