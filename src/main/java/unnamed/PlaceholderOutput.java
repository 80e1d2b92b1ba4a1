package unnamed;

/**
 * Stands in for the services that have nothing to do without a backend. As the offline overlay
 * it publishes the translations read from the assets as they are.
 */
public final class PlaceholderOutput implements TranslationListener {
    @Override
    public void onTranslationsLoaded(String lang, TaggedHolder translations) {
        translations.onResult(null);
    }
}
