package unnamed;

/**
 * Stand-in for kotlin.ranges.IntRange as the recovered code reads it: the public fields
 * start, endInclusive and step; empty when start is past endInclusive.
 */
public final class IntRange {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public final int start;
    public final int endInclusive;
    public final int step;

    public IntRange(int start, int endInclusive, int step) {
        this.start = start;
        this.endInclusive = endInclusive;
        this.step = step;
    }

    public boolean isEmpty() {
        return step > 0 ? start > endInclusive : start < endInclusive;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }
        IntRange range = (IntRange) other;
        return (isEmpty() && range.isEmpty())
                || (start == range.start && endInclusive == range.endInclusive && step == range.step);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (31 * (31 * start + endInclusive) + step);
    }

    @Override
    public String toString() {
        return start + ".." + endInclusive;
    }
}
