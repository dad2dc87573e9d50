package unnamed;

/**
 * Stand-in for androidx.collection's internal ContainerHelpers: the binary search over sorted
 * keys.
 */
public final class ContainerHelpers {
    private ContainerHelpers() {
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
}
