package unnamed;

/** Content info builder state below API 26, kept for the holder that made it. */
public final class LegacyContentBuilderState {
    public final TaggedHolder holder;

    public LegacyContentBuilderState(TaggedHolder holder) {
        this.holder = holder;
    }
}
