package unnamed;

import java.util.HashMap;

/**
 * The approved-translation overlay: UI texts looked up by their i18n key, replaced by an approved
 * translation of the UI language when one is loaded.
 */
public final class Strings {
    /** key → approved translation; published whole (never modified after publishing). */
    public static volatile HashMap<String, String> approved;

    private Strings() {}

    /** The approved translation of key, else the given text. */
    public static String get(String key, String fallback) {
        HashMap<String, String> map = approved;
        String text = map == null ? null : map.get(key);
        return text == null || text.isEmpty() ? fallback : text;
    }

    public static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }
}
