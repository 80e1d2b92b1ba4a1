package unnamed;

/** A checkout answer: the URL to open and the backend's reference for it. */
public final class UrlReference {
    public final String url;
    public final String reference;

    public UrlReference(String url, String reference) {
        this.url = url;
        this.reference = reference;
    }
}
