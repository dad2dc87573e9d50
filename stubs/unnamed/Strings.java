package unnamed;

/**
 * Stand-in for the Kotlin stdlib's three-part string concatenation (an inlined string template)
 * under the recovered name.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
