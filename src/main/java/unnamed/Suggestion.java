package unnamed;

/** One token of a parse: position (1-based), form, tags, relation, head (0 = root), probabilities. */
public final class Suggestion {
    public int index;
    public String form;
    public String upos;
    public String xpos;
    public String feats;
    public String deprel;
    public int head;
    public float uposProb;
    public float deprelProb;
    public float headProb;
    // Set by the contribution screen: the chosen feature row and the corrected form.
    public int featIndex;
    public String editedText;
}
