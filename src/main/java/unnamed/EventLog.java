package unnamed;

import android.util.Log;

/** Writes app events to the system log. */
public final class EventLog {
    public final String tag;

    public EventLog(String tag) {
        this.tag = tag;
    }

    /** code identifies the event, level 1 debug, 2 info, 3 warning. */
    public void record(long code, int level, String message) {
        String line = code + " " + message;
        if (level >= 3) {
            Log.w(tag, line);
        } else if (level == 2) {
            Log.i(tag, line);
        } else {
            Log.d(tag, line);
        }
    }
}
