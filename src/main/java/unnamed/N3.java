package unnamed;

/** One menu shown by a cascading popup; {@code b} is the menu. */
public class N3 {
    public yd b;
}
