package unnamed;

/** Told when a menu closes and when a submenu opens. */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel subMenu);
}
