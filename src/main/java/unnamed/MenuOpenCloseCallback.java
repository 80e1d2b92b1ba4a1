package unnamed;

/** Menu presenter callback (appcompat's MenuPresenter.Callback): open a sub-menu, close a menu. */
public interface MenuOpenCloseCallback {
    boolean onOpenSubMenu(MenuNode menu);

    void onCloseMenu(MenuNode menu, boolean allMenusAreClosing);
}
