package unnamed;

/**
 * Where the backend is. The system property "valrovex.backend" (e.g. http://127.0.0.1:8090)
 * replaces the built-in address whenever the app uses a backend at all.
 */
public final class BackendConfig {
    public final int region;
    /** Base URL without a trailing slash, or null when the app runs offline. */
    public final String endpoint;

    public BackendConfig(int region, String endpoint) {
        this.region = region;
        this.endpoint = endpoint == null ? null : System.getProperty("valrovex.backend", endpoint);
    }

    public boolean hasBackend() {
        return endpoint != null;
    }
}
