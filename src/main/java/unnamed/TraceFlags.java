package unnamed;

/** The tracing level; 0 is off. */
public final class TraceFlags {
    public static int level;
}
