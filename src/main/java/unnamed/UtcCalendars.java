package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/** Calendars in UTC. */
public final class UtcCalendars {

    private UtcCalendars() {
    }

    /** A UTC calendar at the time of {@code from}, or cleared when it is null. */
    public static Calendar calendarOf(Calendar from) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (from == null) {
            c.clear();
        } else {
            c.setTimeInMillis(from.getTimeInMillis());
        }
        return c;
    }
}
