package unnamed;

import java.util.Comparator;

/** Orders RelationItems by count, most frequent first (order 1) or least frequent first; ties by word. */
public final class ItemComparator implements Comparator<RelationItem> {
    public final int order;

    public ItemComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(RelationItem a, RelationItem b) {
        int byCount = order == 1 ? Integer.compare(b.count, a.count) : Integer.compare(a.count, b.count);
        return byCount != 0 ? byCount : a.word.compareTo(b.word);
    }
}
