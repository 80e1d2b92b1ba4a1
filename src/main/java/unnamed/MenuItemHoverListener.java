package unnamed;

/** Menu item hover listener: the pointer entered or left an item of a menu. */
public interface MenuItemHoverListener {
    void s(MenuNode menu, MenuEntry item);

    void u(MenuNode menu, MenuEntry item);
}
