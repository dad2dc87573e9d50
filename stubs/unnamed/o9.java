package unnamed;

import java.util.Collection;

/**
 * Stand-in for kotlin.collections' collectionSizeOrDefault(10) under the shrunk name o9: the size
 * of a collection, or 10 for any other iterable, as a list's starting capacity.
 */
public final class o9 {
    private o9() {
    }

    public static int b0(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
