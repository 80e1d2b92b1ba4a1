package unnamed;

/** Drag state of a sheet (ViewDragHelper's role): 2 while a settle animation runs. */
public final class DragHelper {
    public int state;

    public boolean isSettling() {
        return this.state == 2;
    }
}
