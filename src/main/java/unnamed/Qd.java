package unnamed;

/** Menu presenter callback (appcompat's MenuPresenter.Callback): open a sub-menu, close a menu. */
public interface Qd {
    boolean t(yd menu);

    void b(yd menu, boolean allMenusAreClosing);
}
