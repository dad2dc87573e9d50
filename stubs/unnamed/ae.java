package unnamed;

/**
 * Stand-in for kotlin.math's roundToInt under the shrunk name ae: rounds half up, throws on NaN.
 */
public final class ae {
    private ae() {
    }

    public static int Z(float value) {
        return MathUtils.roundToInt(value);
    }
}
