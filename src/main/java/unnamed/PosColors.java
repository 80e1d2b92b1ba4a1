package unnamed;

/** Colours of the part-of-speech tags (token boxes and tag chips) and of the relation arcs. */
public final class PosColors {
    private static final String[] TAGS = {"NOUN", "VERB", "ADJ", "ADV", "PRON", "DET", "ADP", "PROPN",
            "AUX", "CCONJ", "PART", "NUM", "PUNCT"};
    public static final int[] palette = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFF8E24AA, 0xFFFB8C00,
            0xFF00897B, 0xFF6D4C41, 0xFF3949AB, 0xFFD81B60, 0xFF7CB342, 0xFF5E35B1, 0xFF00ACC1, 0xFF757575};

    // Unknown tags (X, SYM, null) are grey.
    public static int colorFor(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) return palette[i];
        }
        return 0xFF9E9E9E;
    }
}
