/*
 * Maps long keys to objects using parallel key and value arrays sorted by key and searched by
 * binary search. Entries holding the DELETED sentinel stay in place until garbageCollect compacts
 * the arrays. size, valueAt and toString compact first when needsGarbageCollection is set, so
 * their indices count only live entries. put reuses a deleted slot at the insertion point,
 * compacts before growing a full array, and grows to fixed allocation sizes.
 */
package unnamed;

public final class LongSparseMap implements Cloneable
{
    /**
     * Takes the first (1 << shift) - 12 that is at least 80; the candidates are 4, 20, 52 and then
     * 116. The arrays therefore start with 116 / 8 = 14 slots.
     */
    public LongSparseMap() {
        // Smallest allocation of at least 80 bytes, split into 8-byte slots.
        int shift = 4;
        int byteSize;
        while (true) {
            byteSize = 80;
            if (shift >= 32) {
                break;
            }
            byteSize = (1 << shift) - 12;
            if (80 <= byteSize) {
                break;
            }
            shift++;
        }
        int capacity = byteSize / 8;
        keys = new long[capacity];
        values = new Object[capacity];
    }

    public static final Object DELETED;

    static {
        DELETED = new Object();
    }

    /**
     * Only the values are nulled so they can be released; stale keys beyond size are ignored.
     */
    public final void clear() {
        int size = this.size;
        Object[] values = this.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        this.size = 0;
        needsGarbageCollection = false;
    }

    // Compacts the arrays by dropping entries marked as DELETED.
    public final void garbageCollect() {
        int size = this.size;
        long[] keys = this.keys;
        Object[] values = this.values;
        int target = 0;
        // Moves live entries forward in their existing order, so keys stay sorted, and nulls each
        // vacated value slot.
        for (int i = 0; i < size; i++) {
            Object value = values[i];
            if (value != DELETED) {
                if (i != target) {
                    keys[target] = keys[i];
                    values[target] = value;
                    values[i] = null;
                }
                target++;
            }
        }
        needsGarbageCollection = false;
        this.size = target;
    }

    public final Object get(long key) {
        // A key whose value is DELETED reads as absent, just like a key that was never stored.
        int index = ContainerHelpers.binarySearch(keys, size, key);
        if (index >= 0) {
            Object value = values[index];
            if (value != DELETED) {
                return value;
            }
        }
        return null;
    }

    @Override
    public final Object clone() {
        try {
            LongSparseMap copy = (LongSparseMap) super.clone();
            // The arrays are copied so the two maps change independently, but the stored values
            // themselves are shared.
            copy.keys = (long[]) keys.clone();
            copy.values = (Object[]) values.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void put(long key, Object value) {
        int index = ContainerHelpers.binarySearch(this.keys, this.size, key);
        // An existing key is overwritten in place, even if its value is DELETED.
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        // A negative search result is the complement of the insertion point. If that slot is
        // deleted, the new key sorts between its neighbours, so it can take the slot without
        // shifting anything.
        int insertAt = ~index;
        int currentSize = this.size;
        if (insertAt < currentSize) {
            Object[] values = this.values;
            if (values[insertAt] == DELETED) {
                this.keys[insertAt] = key;
                values[insertAt] = value;
                return;
            }
        }
        // Compacting only when the arrays are full can free room and avoid growing. The insertion
        // point is searched again because the indices have moved.
        if (needsGarbageCollection && currentSize >= this.keys.length) {
            garbageCollect();
            insertAt = ~ContainerHelpers.binarySearch(this.keys, this.size, key);
        }
        int newSize = this.size;
        long[] keys = this.keys;
        if (newSize >= keys.length) {
            // Grow to the next allocation size that fits one more entry.
            int byteSize = newSize + 1 << 3;
            for (int shift = 4; shift < 32; shift++) {
                int candidate = (1 << shift) - 12;
                if (byteSize <= candidate) {
                    byteSize = candidate;
                    break;
                }
            }
            int capacity = byteSize / 8;
            keys = new long[capacity];
            Object[] newValues = new Object[capacity];
            long[] oldKeys = this.keys;
            System.arraycopy(oldKeys, 0, keys, 0, oldKeys.length);
            Object[] oldValues = this.values;
            System.arraycopy(oldValues, 0, newValues, 0, oldValues.length);
            this.keys = keys;
            this.values = newValues;
        }
        // Shifts the tail one slot right to open insertAt, keeping the keys sorted.
        int moveCount = this.size - insertAt;
        if (moveCount != 0) {
            int destination = insertAt + 1;
            System.arraycopy(keys, insertAt, keys, destination, moveCount);
            Object[] values = this.values;
            System.arraycopy(values, insertAt, values, destination, this.size - insertAt);
        }
        this.keys[insertAt] = key;
        this.values[insertAt] = value;
        this.size++;
    }

    public final int size() {
        if (needsGarbageCollection) {
            garbageCollect();
        }
        return size;
    }

    public final Object valueAt(int index) {
        if (needsGarbageCollection) {
            garbageCollect();
        }
        return values[index];
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder(size * 28);
        builder.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            if (needsGarbageCollection) {
                garbageCollect();
            }
            builder.append(keys[i]);
            builder.append('=');
            Object value = valueAt(i);
            // A map that holds itself prints a marker instead of recursing without end.
            if (value != this) {
                builder.append(value);
            } else {
                builder.append("(this Map)");
            }
        }
        return builder.append('}').toString();
    }

    /**
     * Only the first size slots are in use, and their keys are in ascending order for the binary
     * search.
     */
    public long[] keys;
    public boolean needsGarbageCollection = false;
    public int size;
    public Object[] values;
}
