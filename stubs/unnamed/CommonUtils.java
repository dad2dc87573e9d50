package unnamed;

/**
 * Stand-in for small inlined library helpers under the recovered name: three-part string concat
 * and the linear step (a - b) * t + c.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
