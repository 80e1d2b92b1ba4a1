package unnamed;

/** Menu item hover listener: the pointer entered or left an item of a menu. */
public interface g2 {
    void s(yd menu, Cd item);

    void u(yd menu, Cd item);
}
