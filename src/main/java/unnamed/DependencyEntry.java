package unnamed;

/** One head, relation, dependent triple of a parsed sentence; sentenceIndex points into the dataset's sentences. */
public final class DependencyEntry {
    public final int sentenceIndex;
    public final String head;
    public final String relation;
    public final String dependent;

    public DependencyEntry(int sentenceIndex, String head, String relation, String dependent) {
        this.sentenceIndex = sentenceIndex;
        this.head = head;
        this.relation = relation;
        this.dependent = dependent;
    }
}
