/*
 * Base for view groups that keep children in an array starting with capacity four and none
 * counted.
 */
package unnamed;

public abstract class ChildArrayBase extends ViewGroupBase {
    public ViewGroupBase[] children;
    public int childCount;

    public ChildArrayBase() {
        this.children = new ViewGroupBase[4];
        childCount = 0;
    }

    public void reset() {

    }
}
