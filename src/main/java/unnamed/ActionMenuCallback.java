package unnamed;

/** The menu callback of an action menu view. */
public class ActionMenuCallback extends OverflowMenuHelper {
}
