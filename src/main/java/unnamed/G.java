package unnamed;

/** Content info builder state for API 26 and up, kept for the holder that made it. */
public final class G {
    public final TaggedHolder holder;

    public G(TaggedHolder holder) {
        this.holder = holder;
    }
}
