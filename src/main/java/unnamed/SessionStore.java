package unnamed;

import ai.valrovex.grammarcheck.data.AppDatabase;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.HashSet;

/** The app's stored state for one context: the signed-in session, and the quest progress table. */
public final class SessionStore {
    /** File "valrovex_session": mode, id, name, token of the signed-in account. */
    public final SharedPreferences prefs;
    public final QuestProgressDao questDao;

    public SessionStore(Context context) {
        this.prefs = context.getSharedPreferences("valrovex_session", Context.MODE_PRIVATE);
        this.questDao = new QuestProgressDao(AppDatabase.getInstance(context));
    }

    /** The stored session, or null when signed out. */
    public AuthResult getSession() {
        String token = prefs.getString("token", null);
        if (token == null) {
            return null;
        }
        return new AuthResult(prefs.getInt("mode", 3), prefs.getString("id", ""), prefs.getString("name", ""), token);
    }

    public void save(AuthResult session) {
        prefs.edit().putInt("mode", session.mode).putString("id", session.id)
                .putString("name", session.name).putString("token", session.token).apply();
    }

    /** Slugs of the quests that earned a badge. */
    public HashSet<String> completedKeys() {
        HashSet<String> keys = new HashSet<>();
        Cursor cursor = questDao.database.getOpenHelper().getReadableDatabase().query("SELECT questSlug FROM badges");
        try {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return keys;
    }
}
