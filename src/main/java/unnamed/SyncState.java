package unnamed;

import java.util.concurrent.Executor;

/** Points counters kept locally and as last seen on the backend, with the thread that stores them. */
public abstract class SyncState {
    /** Points earned on this device, and when the last were earned. */
    public long localValue;
    public long localStamp;
    /** Points the backend credited, and when that was last pulled. */
    public long remoteValue;
    public long remoteStamp;
    public Executor executor;
}
