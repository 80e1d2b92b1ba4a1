package unnamed;

/** Holds the target text is handed on to. */
public final class ProxyHolder {
    public final ProxyTarget delegate;

    public ProxyHolder(ProxyTarget delegate) {
        this.delegate = delegate;
    }
}
