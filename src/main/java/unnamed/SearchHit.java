package unnamed;

/** One search result: the entry's triple and the sentence it came from. */
public final class SearchHit {
    public final String head;
    public final String relation;
    public final String dependent;
    public final String sentence;

    public SearchHit(DependencyEntry entry, String sentence) {
        this.head = entry.head;
        this.relation = entry.relation;
        this.dependent = entry.dependent;
        this.sentence = sentence;
    }
}
