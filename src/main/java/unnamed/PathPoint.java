package unnamed;

/** A point of a shape path: b is x, c is y. */
public final class PathPoint {
    public float b;
    public float c;
}
