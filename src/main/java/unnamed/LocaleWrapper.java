/*
 * Wraps a LocaleList so two wrappers compare and hash by their locale lists, letting them serve as
 * equal map keys or set members.
 */
package unnamed;

import android.os.LocaleList;

/** An app locale list. */
public class LocaleWrapper {

    public final LocaleList localeList;

    public LocaleWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocaleWrapper && localeList.equals(((LocaleWrapper) o).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }
}
