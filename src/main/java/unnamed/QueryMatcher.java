package unnamed;

import java.util.Locale;

/** Compares one part of a search query with one field of a DependencyEntry, ignoring case. */
public final class QueryMatcher {
    private QueryMatcher() {
    }

    /** Whole-field match; an empty query part or "*" matches any field. */
    public static boolean fieldMatches(String query, String field) {
        if (query.isEmpty() || "*".equals(query)) return true;
        return field != null && field.toLowerCase(Locale.ROOT).equals(query.toLowerCase(Locale.ROOT));
    }

    /** Substring match, used when the query has no separator. */
    public static boolean fieldContains(String query, String field) {
        return field != null && field.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }
}
