package unnamed;

import java.util.ArrayList;

/** The words found under one relation category (subj, obj, mod, ..., gov) for the searched word. */
public final class RelationGroup {
    public final String category;
    public final ArrayList<RelationItem> items = new ArrayList<>();

    public RelationGroup(String category) {
        this.category = category;
    }
}
