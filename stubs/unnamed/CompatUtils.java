package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

/**
 * Stand-in for small library helpers under the recovered name: androidx.collection's
 * ContainerHelpers.binarySearch and the Kotlin stdlib's checkRadix and lateinit error.
 */
public final class CompatUtils {
    private CompatUtils() {
    }

    /**
     * Searches keys[0, size) for key: its index when found, else the bitwise complement of the
     * index where it would be inserted.
     */
    public static int binarySearch(long[] keys, int size, long key) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midKey = keys[mid];
            if (midKey < key) {
                lo = mid + 1;
            } else if (midKey > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /** Throws when radix is outside 2..36; returns it otherwise. */
    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }

    /** Throws "lateinit property NAME has not been initialized". */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
