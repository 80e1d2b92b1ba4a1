package unnamed;

/** A content info (ContentInfoCompat) over the holder that answers for it. */
public final class ContentInfoHolder {
    public final TaggedHolder compat;

    public ContentInfoHolder(TaggedHolder compat) {
        this.compat = compat;
    }
}
