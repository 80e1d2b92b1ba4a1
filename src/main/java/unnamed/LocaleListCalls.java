/*
 * Builds a LocaleList from comma-separated language tags, e.g. "en-US,fr".
 */
package unnamed;

import android.os.LocaleList;

/** LocaleList calls (API 24). */
public final class LocaleListCalls {
    public static LocaleList forLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
