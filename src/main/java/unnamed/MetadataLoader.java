package unnamed;

/** Loads the emoji metadata and reports to the given callback. */
public interface MetadataLoader {
    void load(EmojiLoaderCallback callback);
}
