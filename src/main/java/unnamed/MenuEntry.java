package unnamed;

/** A menu item (appcompat's MenuItemImpl); {@code a} is its id. */
public class MenuEntry {
    public int a;
}
