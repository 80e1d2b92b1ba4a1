package unnamed;

/** Insets of the four sides in pixels: a left, b top, c right, d bottom. */
public final class Slot {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public Slot(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /** The larger inset of the two on each side. */
    public static Slot combine(Slot first, Slot second) {
        return new Slot(Math.max(first.a, second.a), Math.max(first.b, second.b),
                Math.max(first.c, second.c), Math.max(first.d, second.d));
    }
}
