package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Kotlin stdlib's ArrayIterator, here over an enum's entries (an EnumEntries list), in
 * order.
 */
public final class ArrayIterator implements Iterator<Object> {
    private final Iterator<?> iterator;

    public ArrayIterator(List<?> entries) {
        this.iterator = entries.iterator();
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return this.iterator.next();
    }
}
