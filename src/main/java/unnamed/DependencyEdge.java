/*
 * Immutable scored arc from a head token index to a dependent token index with an integer relation
 * type, plus a fixed set of seven clause-level relation names.
 */
package unnamed;

import java.util.HashSet;

@SuppressWarnings("unused")
public final class DependencyEdge {
    /**
     * Filled once when the class loads; lookups must use these exact lower-case names.
     */
    public static final HashSet<String> clausalLabels = new HashSet<>();

    static {
        clausalLabels.add("root");
        clausalLabels.add("ccomp");
        clausalLabels.add("xcomp");
        clausalLabels.add("advcl");
        clausalLabels.add("acl");
        clausalLabels.add("csubj");
        clausalLabels.add("parataxis");
    }

    public final int headIndex;
    public final int dependentIndex;
    public final double score;
    public final int relationType;

    public DependencyEdge(int headIndex, int dependentIndex, double score, int relationType) {
        this.headIndex = headIndex;
        this.dependentIndex = dependentIndex;
        this.score = score;
        this.relationType = relationType;
    }
}
