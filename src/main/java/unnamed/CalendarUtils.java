/*
 * Builds today's date as a UTC calendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** Today's date as a UTC calendar. */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static Calendar getToday() {
        Calendar now = Calendar.getInstance();
        Calendar c = UtcCalendars.calendarOf(null);
        // Year, month and day are read in the default time zone, so the date is the local day even
        // when UTC has already rolled over.
        c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return c;
    }
}
