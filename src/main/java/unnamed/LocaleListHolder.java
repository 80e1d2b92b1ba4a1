/*
 * Wraps a locale list so it can be built from a comma-separated tag string and compared as a
 * value. Null or empty input returns the shared EMPTY instance instead of a new object.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListHolder {
    public static final LocaleListHolder EMPTY = new LocaleListHolder(new LocaleWrapper(new LocaleList()));
    public final LocaleWrapper list;

    public LocaleListHolder(final LocaleWrapper list) {
        this.list = list;
    }

    public static LocaleListHolder fromTags(final String s) {
        if (s != null && !s.isEmpty()) {
            // The -1 limit keeps trailing empty pieces, so en,fr, yields three tags; LocaleList
            // throws IllegalArgumentException if any locale repeats.
            final String[] split = s.split(",", -1);
            final Locale[] array = new Locale[split.length];
            for (int i = 0; i < array.length; ++i) {
                array[i] = Locale.forLanguageTag(split[i]);
            }
            final LocaleList localeList = new LocaleList(array);
            return new LocaleListHolder(new LocaleWrapper(localeList));
        }
        return LocaleListHolder.EMPTY;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof LocaleListHolder) {
            final LocaleWrapper other = ((LocaleListHolder) o).list;
            if (this.list.equals(other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.list.localeList.hashCode();
    }

    @Override
    public final String toString() {
        return this.list.localeList.toString();
    }
}
