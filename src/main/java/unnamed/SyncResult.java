/*
 * Carries the four counters from a points sync: local and remote totals, each with its timestamp.
 */
package unnamed;

/** Outcome of a points sync. */
public final class SyncResult {
    public final long localValue;
    public final long remoteValue;
    public final long remoteStamp;
    public final long localStamp;

    /**
     * All four are longs in the order value, value, stamp, stamp, so swapped arguments still
     * compile.
     */
    public SyncResult(long localValue, long remoteValue, long remoteStamp, long localStamp) {
        this.localValue = localValue;
        this.remoteValue = remoteValue;
        this.remoteStamp = remoteStamp;
        this.localStamp = localStamp;
    }
}
