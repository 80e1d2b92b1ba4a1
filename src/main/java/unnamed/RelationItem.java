package unnamed;

/** A word and how often it occurs in one relation category. */
public final class RelationItem {
    public final String word;
    public int count;

    public RelationItem(String word) {
        this.word = word;
    }
}
