package unnamed;

import java.text.Normalizer;
import java.util.regex.Pattern;

/** Normalises the words of a reviewed sentence before they are compared and stored. */
public final class TextNormalizer {
    /** A valid reviewed word: letters, digits and punctuation, no spaces; empty means "no change". */
    public static final Pattern pattern = Pattern.compile("[\\p{L}\\p{M}\\p{N}\\p{P}]{0,64}");

    private TextNormalizer() {
    }

    /**
     * NFC form, trimmed, inner whitespace collapsed to one space. Null and the CoNLL-U placeholder
     * "_" both become "", so an untouched empty row compares equal to its original.
     */
    public static String normalize(String text) {
        if (text == null) return "";
        String s = Normalizer.normalize(text, Normalizer.Form.NFC).trim().replaceAll("\\s+", " ");
        return "_".equals(s) ? "" : s;
    }
}
