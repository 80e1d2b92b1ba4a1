package unnamed;

/** A row of the entitlements table: the feature id ({@code word}) and when it was unlocked. */
public final class WordEntry {

    public String word;

    public long timestamp;
}
