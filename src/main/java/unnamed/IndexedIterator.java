/*
 * Iterates a list front to back, keeping the index of the next element to hand out.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/** Walks a list by index. */
public final class IndexedIterator implements Iterator {
    public final List list;
    /**
     * Starts at 0, the first element.
     */
    public int index;

    public IndexedIterator(List list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.list.size();
    }

    @Override
    public Object next() {
        return this.list.get(this.index++);
    }
}
