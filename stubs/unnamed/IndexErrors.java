package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * Stand-in for the Kotlin stdlib's throwIndexOverflow() under the recovered name: throws
 * ArithmeticException when an index counter wraps.
 */
public final class IndexErrors {
    private IndexErrors() {
    }

    public static void overflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
