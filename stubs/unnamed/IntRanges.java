package unnamed;

/** Stand-in for the Kotlin stdlib's Int.coerceIn(min, max) under the recovered name. */
public final class IntRanges {
    private IntRanges() {
    }

    public static int coerceIn(int value, int min, int max) {
        return MathUtils.clampInt(value, min, max);
    }
}
