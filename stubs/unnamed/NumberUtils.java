package unnamed;

import kotlin.math.MathKt;

/** Stand-in for the Kotlin stdlib's Double.roundToInt() under the recovered name. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** Rounds half up to the nearest Int, saturating at the Int range; throws on NaN. */
    public static int roundToInt(double value) {
        return MathKt.roundToInt(value);
    }
}
