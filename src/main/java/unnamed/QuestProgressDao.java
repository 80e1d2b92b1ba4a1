package unnamed;

import ai.valrovex.grammarcheck.data.AppDatabase;

/** Access to `quest_progress`; the queries are run by their callers on `database`. */
public final class QuestProgressDao {
    public final AppDatabase database;

    public QuestProgressDao(AppDatabase database) {
        this.database = database;
    }
}
