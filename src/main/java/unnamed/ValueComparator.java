package unnamed;

import java.util.Comparator;
import java.util.LinkedHashMap;

/** Orders keys by their count in the map, highest first. */
public final class ValueComparator implements Comparator<String> {
    public final LinkedHashMap counts;

    public ValueComparator(LinkedHashMap counts) {
        this.counts = counts;
    }

    @Override
    public int compare(String a, String b) {
        return Integer.compare((Integer) counts.get(b), (Integer) counts.get(a));
    }
}
