package unnamed;

/** Receives the approved translations read from the app's assets for a UI language. */
public interface TranslationListener {
    void onTranslationsLoaded(String lang, TaggedHolder translations);
}
