package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Stand-in for kotlin.collections.AbstractList's iterator under the shrunk name i: walks a list
 * (such as an enum's {@link xh} entries) from the first element to the last.
 */
public final class i<E> implements Iterator<E> {
    private final List<E> list;
    private int index;

    public i(List<E> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }
}
