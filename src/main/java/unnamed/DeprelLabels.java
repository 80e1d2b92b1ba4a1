/*
 * Holds a static map from Universal Dependencies relation codes to readable names, filled once
 * when the class loads from a flat array of code and name pairs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Readable names of the Universal Dependencies relations, for the drill explanation. */
public final class DeprelLabels {

    public static final Map<String, String> LABELS = new HashMap<>();

    static {
        String[] pairs = {
                "nsubj", "subject", "obj", "direct object", "iobj", "indirect object",
                "obl", "oblique object", "det", "article", "amod", "adjective", "nmod", "noun modifier",
                "case", "preposition", "aux", "auxiliary verb", "cop", "copula", "root", "main verb",
                "advmod", "adverb", "conj", "conjunct", "cc", "conjunction", "mark", "subordinator",
                "compound", "compound part", "punct", "punctuation", "xcomp", "open complement",
                "ccomp", "clausal complement", "expl", "expletive", "nummod", "numeral", "poss", "possessive"};
        // Even indexes are codes and odd ones are their names, so the array needs an even length;
        // a repeated code would keep its later name.
        for (int i = 0; i < pairs.length; i += 2) LABELS.put(pairs[i], pairs[i + 1]);
    }
}
