package unnamed;

/**
 * Stand-in for androidx.core's MathUtils.clamp(int, int, int).
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
