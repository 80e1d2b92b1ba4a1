package unnamed;

/** One contribution fetched for review: record id, raw sentence and its CoNLL-U. */
public final class TextItem {
    public final String id;
    public final String rawText;
    public final String conllu;

    public TextItem(String id, String rawText, String conllu) {
        this.id = id;
        this.rawText = rawText;
        this.conllu = conllu;
    }
}
