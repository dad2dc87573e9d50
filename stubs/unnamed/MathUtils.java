package unnamed;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

/**
 * Stand-in for the Kotlin stdlib's kotlin.math and kotlin.ranges helpers under the recovered
 * name; each hands on to the stdlib.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** {@code start until endExclusive}. */
    public static IntRange getIntRange(int start, int endExclusive) {
        return MotionUtils.createIntRange(start, endExclusive);
    }

    /** {@code value.coerceIn(min, max)}; throws when max is less than min. */
    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /** {@code value.roundToInt()}; throws on NaN. */
    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }

    public static int round(float value) {
        return roundToInt(value);
    }
}
