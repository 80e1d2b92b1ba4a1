package unnamed;

/** Loads the emoji font; without a font provider the load fails at once. */
public class FontLoader extends EmojiConfig {

    public void load(FontRequestCallback callback) {
        callback.onFailed(new RuntimeException("No emoji font provider"));
    }
}
