package unnamed;

import java.util.BitSet;

/** A set of child positions: d tells whether one is marked, f unmarks it. */
public final class ChildPositions {
    public final BitSet bits = new BitSet();

    public boolean d(int index) {
        return bits.get(index);
    }

    public void f(int index) {
        bits.clear(index);
    }
}
