package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** The emoji metadata load queued on its own executor; keeps what the load needs. */
public final class EmojiLoadTask implements Runnable {
    public final TaggedHolder holder;
    public final EmojiLoaderCallback callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public EmojiLoadTask(TaggedHolder holder, EmojiLoaderCallback callback, ThreadPoolExecutor executor, int kind) {
        this.holder = holder;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // No emoji font provider is configured in this app, so there is nothing to load; the
        // executor's idle worker ends on its own.
    }
}
