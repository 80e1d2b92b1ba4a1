package unnamed;

/** A menu (appcompat's MenuBuilder). */
public class MenuNode {
    /** The root menu; a plain menu is its own root. */
    public MenuNode k() {
        return this;
    }

    /** Closes the menu. */
    public void c(boolean closeAllMenus) {
    }
}
