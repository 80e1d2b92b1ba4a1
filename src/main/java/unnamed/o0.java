package unnamed;

/** Action menu presenter: its menu, the id of the open sub-menu, and its callback. */
public class o0 {
    public yd c;
    public int y;
    public Qd e;
}
