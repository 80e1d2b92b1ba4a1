package unnamed;

/** Content info builder state for API 26 and up, kept for the holder that made it. */
public final class ContentBuilderState {
    public final TaggedHolder holder;

    public ContentBuilderState(TaggedHolder holder) {
        this.holder = holder;
    }
}
