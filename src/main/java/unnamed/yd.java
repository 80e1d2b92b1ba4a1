package unnamed;

/** A menu (appcompat's MenuBuilder). */
public class yd {
    /** The root menu; a plain menu is its own root. */
    public yd k() {
        return this;
    }

    /** Closes the menu. */
    public void c(boolean closeAllMenus) {
    }
}
