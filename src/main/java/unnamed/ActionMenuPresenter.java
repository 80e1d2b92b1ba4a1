package unnamed;

/** Action menu presenter: its menu, the id of the open sub-menu, and its callback. */
public class ActionMenuPresenter {
    public MenuNode c;
    public int y;
    public MenuOpenCloseCallback e;
}
