package unnamed;

/**
 * Stand-in for kotlin.Unit (the shrunk name lg): h is its single instance.
 */
public final class lg {
    public static final Object h = kotlin.Unit.INSTANCE;

    private lg() {
    }
}
