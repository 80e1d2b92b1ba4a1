package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Relation sets for the noun-phrase list of the Analyze screen. */
public final class StopWords {
    // Nouns under these relations belong to a bigger phrase and start none of their own.
    public static final Set<String> excludedRelations =
            new HashSet<>(Arrays.asList("compound", "flat", "fixed", "nmod", "goeswith"));
    // Dependents under these relations join their noun's phrase.
    public static final Set<String> phraseRelations =
            new HashSet<>(Arrays.asList("det", "amod", "nummod", "compound", "flat", "nmod", "fixed"));
}
