package unnamed;

/** A sub-menu (appcompat's SubMenuBuilder): {@code A} is the item that opens it, {@code z} its parent menu. */
public class hj extends yd {
    public Cd A;
    public yd z;
}
