package unnamed;

import android.content.Context;

/** Loads the emoji font from a font provider and reports to {@code callback}. */
public final class EmojiFontLoader {
    public final Context context;
    public final Object lock = new Object();
    public Checks callback;

    public EmojiFontLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The app names no font provider, so the answer is "not found" (result code 1). */
    public FontInfo fetchFont() {
        return new FontInfo(null, 1);
    }

    /** Drops the callback once a result was reported. */
    public void cleanUp() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}
