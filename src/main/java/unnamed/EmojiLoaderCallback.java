package unnamed;

/** Callback of an emoji metadata load (EmojiCompat.MetadataRepoLoaderCallback). */
public class EmojiLoaderCallback {
}
