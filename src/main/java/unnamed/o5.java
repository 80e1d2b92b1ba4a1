package unnamed;

/** A content info (ContentInfoCompat) over the holder that answers for it. */
public final class o5 {
    public final TaggedHolder compat;

    public o5(TaggedHolder compat) {
        this.compat = compat;
    }
}
