package unnamed;

/**
 * Stand-in for androidx.core's MathUtils.clamp(int, int, int) under the recovered name.
 */
public final class Ints {
    private Ints() {
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
