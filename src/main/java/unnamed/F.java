package unnamed;

/** Content info builder state below API 26, kept for the holder that made it. */
public final class F {
    public final TaggedHolder holder;

    public F(TaggedHolder holder) {
        this.holder = holder;
    }
}
