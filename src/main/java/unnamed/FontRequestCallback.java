/*
 * Forwards a font load's success or failure to a Checks callback, then shuts down the executor the
 * load ran on.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Hands the font load's outcome to the waiting Checks and stops the load's executor. */
public final class FontRequestCallback {

    public final Checks callback;
    public final ThreadPoolExecutor executor;

    public FontRequestCallback(Checks callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public final void onLoaded(MenuCallback metadataRepo) {
        // The finally block shuts the executor down even when the callback throws, so it takes no
        // further tasks after this one report.
        try {
            callback.onLoaded(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    public final void onFailed(Throwable failure) {
        try {
            callback.onFailed(failure);
        } finally {
            executor.shutdown();
        }
    }
}
