package unnamed;

import android.os.Trace;

/** Trace sections (TraceCompat). */
public final class Tracing {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
