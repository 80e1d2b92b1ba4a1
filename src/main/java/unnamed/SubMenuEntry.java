package unnamed;

/** A sub-menu (appcompat's SubMenuBuilder): {@code A} is the item that opens it, {@code z} its parent menu. */
public class SubMenuEntry extends MenuNode {
    public MenuEntry A;
    public MenuNode z;
}
