package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

/** Calls on the platform locale manager (API 33); the manager is passed as the system service object. */
public final class LocaleManagerCalls {
    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
