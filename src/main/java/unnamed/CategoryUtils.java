package unnamed;

import android.widget.TextView;

/**
 * Small enum-like helpers: the app's enums are plain ints counted from 1 (R8 turned them into
 * ints), so the position in the list is the value minus one.
 */
public final class CategoryUtils {

    /** The quest categories 1..6; name and key give their slug. */
    static final String[] QUESTS = {"contribute", "analyze", "drill", "search", "translate", "review"};
    static final String[] TOKENS = {"BEGIN_ARRAY", "END_ARRAY", "BEGIN_OBJECT", "END_OBJECT", "NAME",
            "STRING", "NUMBER", "BOOLEAN", "NULL", "END_DOCUMENT"};

    /** Drill level 1..3 (CamMath.rateLevel) to 0..2: clear, somehow clear, not clear. */
    public static int levelIndex(int level) {
        return level - 1;
    }

    /** RegIrr category or rating 1..3 to 0..2: regular, changed stem, irregular. */
    public static int kindOf(int kind) {
        return kind - 1;
    }

    /** style is a Typeface style: 1 bold, 2 italic. */
    public static void applyStyle(TextView view, int style) {
        view.setTypeface(view.getTypeface(), style);
    }

    public static void bind(TextView view, int style) {
        applyStyle(view, style);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** Verdict 1 approves a contribution, 2 rejects it, anything else skips it. */
    public static String verdictLabel(int verdict) {
        return verdict == 1 ? "approve" : (verdict == 2 ? "reject" : "skip");
    }

    /** The values 1..count. */
    public static int[] categories(int count) {
        int[] all = new int[count];
        for (int i = 0; i < count; i++) all[i] = i + 1;
        return all;
    }

    public static int[] values(int count) {
        return categories(count);
    }

    public static String name(int category) {
        return QUESTS[category - 1];
    }

    public static String key(int category) {
        return name(category);
    }

    public static int rank(int category) {
        return category - 1;
    }

    /** Daily target of a quest category. */
    public static int count(int category) {
        return 1;
    }

    /** Review modes: 1 tags only, 2 tags and relations, 3 correction (words, tags, relations). */
    public static boolean hasRelations(int mode) {
        return mode >= 2;
    }

    public static boolean isEditMode(int mode) {
        return mode == 3;
    }

    /** Name of a JSON token kind 1..10 for error messages. */
    public static String tokenName(int token) {
        return token >= 1 && token <= TOKENS.length ? TOKENS[token - 1] : "null";
    }
}
