package unnamed;

import java.util.concurrent.Executor;

/** Emoji font configuration: the executor the load runs on, set under {@code lock}. */
public class EmojiConfig {

    public final Object lock = new Object();

    public Executor executor;
}
