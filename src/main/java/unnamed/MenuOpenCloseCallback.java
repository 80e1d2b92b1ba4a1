package unnamed;

/** Menu presenter callback (appcompat's MenuPresenter.Callback): open a sub-menu, close a menu. */
public interface MenuOpenCloseCallback {
    boolean t(MenuNode menu);

    void b(MenuNode menu, boolean allMenusAreClosing);
}
