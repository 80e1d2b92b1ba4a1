/*
 * Wraps a local store and keeps it in step with the backend over HTTP. Mode 3 wraps the points
 * store and mode 2 the owned-features store, and each interface method casts the source to the one
 * type it needs, so a caller may only use the methods matching the mode. Reads and local unlocks
 * go straight to the source. sync queues an ActionRunnable2 on the worker thread, which uses the
 * request helpers below: fetching and sending feature ids, pushing local counters and pulling
 * credited ones.
 */
package unnamed;

import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

/**
 * A local service kept in step with the backend: mode 3 the points (source ExpenseWriteLock,
 * ActionRunnable2 20), mode 2 the owned features (source TableInfo, ActionRunnable2 14).
 */
public final class SyncingService implements PointsService, UnlockStore {
    /**
     * An ExpenseWriteLock in mode 3, a TableInfo in mode 2; the casts below throw
     * ClassCastException for the other type.
     */
    public final Object source;
    public final HttpClient client;
    public final SessionStore sessionStore;
    public final PlaceholderOutput output;
    public final ExecutorService worker;
    /** Where results are delivered. */
    public final MainThreadExecutor executor;
    /**
     * 3 selects points and every other value selects features, as sync shows.
     */
    public final int mode;

    public SyncingService(Object source, HttpClient client, SessionStore sessionStore, PlaceholderOutput output, ExecutorService worker, MainThreadExecutor executor, int mode) {
        this.source = source;
        this.client = client;
        this.sessionStore = sessionStore;
        this.output = output;
        this.worker = worker;
        this.executor = executor;
        this.mode = mode;
    }

    @Override
    public PointsInfo summary() {
        // summary, balance and purchase work only in mode 3.
        return ((ExpenseWriteLock) source).summary();
    }

    @Override
    public CoinBalance balance() {
        return ((ExpenseWriteLock) source).balance();
    }

    @Override
    public boolean purchase(String reason) {
        return ((ExpenseWriteLock) source).purchase(reason);
    }

    @Override
    public boolean isUnlocked(String key) {
        // isUnlocked and unlock work only when the source is a TableInfo.
        return ((TableInfo) source).isUnlocked(key);
    }

    /** Owned locally at once; the next sync sends it to the backend. */
    @Override
    public void unlock(String key) {
        ((TableInfo) source).unlock(key);
    }

    @Override
    public void sync(ResultCallback callback) {
        if (mode == 3) {
            ((ExpenseWriteLock) source).reload();
            // The local store is reloaded on the calling thread before the network work is queued.
            worker.execute(new ActionRunnable2(this, callback, 20));
        } else {
            worker.execute(new ActionRunnable2(this, callback, 14));
        }
    }

    /** Feature ids the backend has for the account. */
    public HashSet<String> loadRemoteSet(AuthResult session) throws ApiException {
        // Only the first page of up to 500 records is requested, filtered to the session's user.
        String body = client.request("GET", "/api/collections/entitlements/records?perPage=500&filter=" + userFilter(session), null, session.token);
        HashSet<String> remote = new HashSet<>();
        try {
            // Any shape mismatch, such as a missing items array or feature_id, raises a
            // RuntimeException that becomes the error below.
            for (com.google.gson.JsonElement item : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("items")) {
                remote.add(item.getAsJsonObject().get("feature_id").getAsString());
            }
        } catch (RuntimeException e) {
            // Parse failures become one API error, so callers handle a single exception type.
            throw new ApiException(new ApiError("BAD_RESPONSE", "Unexpected server response", true));
        }
        return remote;
    }

    /** Sends the local feature ids the backend lacks. */
    public void syncSets(AuthResult session, HashSet<String> local, HashSet remote) throws ApiException {
        // Only missing ids are posted, one request per id; ids the backend has but the local set
        // lacks are left alone.
        for (String key : local) {
            if (!remote.contains(key)) {
                JsonBody body = new JsonBody();
                body.put("user", session.id);
                body.put("feature_id", key);
                // A failed post throws and stops the loop, so ids after it wait for the next sync.
                client.post("/api/collections/entitlements/records", body.toString(), session.token);
            }
        }
    }

    /** Sends the points earned on this device. */
    public void pushCounters(AuthResult session, long value, long stamp, long syncedAt) throws ApiException {
        // The three fields go out in one request body.
        JsonBody body = new JsonBody();
        body.putNumber("earned", value);
        body.putNumber("earned_at", stamp);
        body.putNumber("synced_at", syncedAt);
        client.post("/api/exampleco/points/push", body.toString(), session.token);
    }

    /** The backend's credited total and its time: {credited, credited_at}. */
    public long[] pullCounters(AuthResult session) throws ApiException {
        // Any failure status from the request is raised by the client before parsing.
        String body = client.request("GET", "/api/exampleco/points/balance", null, session.token);
        try {
            com.google.gson.JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            // Index 0 is credited, index 1 credited_at; a missing key or non-number ends in
            // BAD_RESPONSE.
            return new long[] {json.get("credited").getAsLong(), json.get("credited_at").getAsLong()};
        } catch (RuntimeException e) {
            throw new ApiException(new ApiError("BAD_RESPONSE", "Unexpected server response", true));
        }
    }

    public static String userFilter(AuthResult session) {
        try {
            // Encoded for a query string: id "abc" gives "%28user%3D%27abc%27%29".
            return URLEncoder.encode("(user='" + session.id + "')", "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch cannot be reached in practice.
            throw new IllegalStateException(e);
        }
    }
}
