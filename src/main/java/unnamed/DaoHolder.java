/*
 * Builds the translation storage pieces for a Context: the app database, three statement adapters
 * bound to it, and a log tagged "valrovex-i18n". Each inner adapter gives its SQL through
 * createQuery. Its bind copies an entity's fields into the placeholders in column order, so the
 * two must be changed together.
 */
package unnamed;

import ai.valrovex.grammarcheck.data.AppDatabase;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The translation tables for BackgroundTask 14/15: dao holds the database (first), the candidate
 * insert (second), the approved insert (third) and the candidate update (fourth); log records
 * promotions.
 */
public final class DaoHolder {
    public final MenuCallback dao;
    public final EventLog log;

    public DaoHolder(Context context) {
        // Every adapter below gets this same database object, so their statements run on one
        // database.
        AppDatabase database = AppDatabase.getInstance(context);
        dao = new MenuCallback();
        dao.first = database;
        dao.second = new CandidateInsert(database);
        dao.third = new ApprovedInsert(database);
        dao.fourth = new CandidateUpdateQuery(database);
        log = new EventLog("valrovex-i18n");
    }

    /** Inserts an ApprovedInput into `i18n_candidates`. */
    public static final class CandidateInsert extends InsertAdapter {
        public CandidateInsert(RoomDatabase database) {
            super(database);
        }

        @Override
        protected String createQuery() {
            // Six placeholders; bind fills positions 1 to 6 in the column order written here.
            return "INSERT INTO `i18n_candidates` (`sourceStringKey`,`targetLang`,`translation`,`pointsAccountId`,`createdAt`,`state`) VALUES (?,?,?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, Object entity) {
            ApprovedInput candidate = (ApprovedInput) entity;
            RecordDao.bindText(statement, 1, candidate.sourceStringKey);
            RecordDao.bindText(statement, 2, candidate.targetLang);
            RecordDao.bindText(statement, 3, candidate.translation);
            RecordDao.bindText(statement, 4, candidate.note);
            // createdAt is bound as a long.
            statement.bindLong(5, candidate.createdAt);
            RecordDao.bindText(statement, 6, candidate.state);
        }
    }

    /** Inserts or replaces an ApprovedTranslation in `i18n_approved`. */
    public static final class ApprovedInsert extends InsertAdapter {
        public ApprovedInsert(RoomDatabase database) {
            super(database);
        }

        @Override
        protected String createQuery() {
            // With OR REPLACE, a row that clashes with an existing one on a unique or primary key
            // replaces it instead of failing. Approving the same string again therefore overwrites
            // the stored translation.
            return "INSERT OR REPLACE INTO `i18n_approved` (`sourceStringKey`,`targetLang`,`translation`,`approvedAt`) VALUES (?,?,?,?)";
        }

        @Override
        public void bind(SupportSQLiteStatement statement, Object entity) {
            ApprovedTranslation approved = (ApprovedTranslation) entity;
            RecordDao.bindText(statement, 1, approved.sourceStringKey);
            RecordDao.bindText(statement, 2, approved.targetLang);
            RecordDao.bindText(statement, 3, approved.translation);
            // approvedAt fills the fourth placeholder as a long.
            statement.bindLong(4, approved.approvedAt);
        }
    }
}
