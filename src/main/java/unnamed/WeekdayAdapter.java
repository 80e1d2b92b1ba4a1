/*
 * Supplies one view per weekday for a row of day headers, starting from a chosen first day of the
 * week and wrapping past the last day. getItem and getView use the same wrap arithmetic. getView
 * sets the day of week on the shared Calendar to read localized names, so that calendar is changed
 * on every bind.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public final class WeekdayAdapter extends BaseAdapter {
    public final Calendar calendar;
    public final int dayCount;
    public final int firstDayOfWeek;
    /**
     * Calendar style 4 is NARROW_FORMAT, used from API 26 on; older versions fall back to SHORT
     * (1).
     */
    public static final int dayNameStyle = Build.VERSION.SDK_INT >= 26 ? 4 : 1;

    public WeekdayAdapter() {
        Calendar c = UtcCalendars.calendarOf(null);
        this.calendar = c;
        this.dayCount = c.getMaximum(7);
        this.firstDayOfWeek = c.getFirstDayOfWeek();
    }

    public WeekdayAdapter(int firstDayOfWeek) {
        Calendar c = UtcCalendars.calendarOf(null);
        this.calendar = c;
        this.dayCount = c.getMaximum(7);
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public final int getCount() {
        return this.dayCount;
    }

    public final Object getItem(int position) {
        if (position >= this.dayCount) {
            return null;
        }
        // Positions are shifted by the first day and wrapped. With firstDayOfWeek 2 and 7 days,
        // position 6 gives 8, which wraps to 1, Sunday.
        int day = position + this.firstDayOfWeek;
        int count = this.dayCount;
        return Integer.valueOf(day > count ? day - count : day);
    }

    public final long getItemId(int position) {
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View inflate = convertView;

        if (convertView == null) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(2131492962, parent, false);
        }

        int day = position + this.firstDayOfWeek;
        int count = this.dayCount;

        if (day > count) {
            day -= count;
        }

        Object[] objArr = new Object[1];
        Calendar calendar = this.calendar;

        calendar.set(7, day);
        Locale locale = inflate.getResources().getConfiguration().locale;

        ((TextView) inflate).setText(calendar.getDisplayName(7, dayNameStyle, locale));

        String string = parent.getContext().getString(2131820867);

        // The content description uses the LONG name in the default locale, while the visible text
        // uses the configuration's locale.
        objArr[0] = calendar.getDisplayName(7, 2, Locale.getDefault());

        inflate.setContentDescription(String.format(string, objArr));

        return inflate;
    }
}
