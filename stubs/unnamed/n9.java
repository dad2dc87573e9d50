package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Stand-in for kotlin.collections' listOf(vararg) and the index-overflow error under the shrunk
 * name n9.
 */
public final class n9 {
    private n9() {
    }

    /** A fixed-size list backed by the array. */
    public static <T> List<T> Z(T[] elements) {
        return elements.length > 0 ? ArraysKt.asList(elements) : CollectionsKt.<T>emptyList();
    }

    public static void a0() {
        IndexErrors.overflow();
    }
}
