package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Stand-in for kotlin.enums.EnumEntries (the shrunk name xh): an enum's constants as a read-only
 * list, in declaration order.
 */
public final class xh<E extends Enum<E>> extends AbstractList<E> implements RandomAccess {
    private final E[] constants;

    public xh(E[] constants) {
        this.constants = constants;
    }

    @Override
    public E get(int index) {
        return constants[index];
    }

    @Override
    public int size() {
        return constants.length;
    }
}
