package unnamed;

/** Menu item hover listener: the pointer entered or left an item of a menu. */
public interface MenuItemHoverListener {
    void onItemHoverEnter(MenuNode menu, MenuEntry item);

    void onItemHoverExit(MenuNode menu, MenuEntry item);
}
