package unnamed;

/** An emoji font provider; {@code loader} is its FontLoader. */
public final class FontProvider {

    public Object loader;

    public FontProvider(FontLoader loader) {
        this.loader = loader;
    }
}
