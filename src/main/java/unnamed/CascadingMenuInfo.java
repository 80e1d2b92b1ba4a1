package unnamed;

/** One menu shown by a cascading popup; {@code b} is the menu. */
public class CascadingMenuInfo {
    public MenuNode b;
}
