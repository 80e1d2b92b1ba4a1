package unnamed;

/** Receives text handed on by a ProxyHolder. */
public interface ProxyTarget {
    void handleText(String text);
}
