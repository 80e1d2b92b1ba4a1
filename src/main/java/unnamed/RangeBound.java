package unnamed;

/** One end of a range. */
public final class RangeBound {
}
