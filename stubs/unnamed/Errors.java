package unnamed;

import android.util.Log;

/**
 * Stand-in for the Kotlin stdlib's error helpers: error(message) throws
 * IllegalStateException, a negative count throws IllegalArgumentException, and report()
 * logs a state the caller did not expect.
 */
public final class Errors {
    private static final String TAG = "Errors";

    private Errors() {
    }

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    public static void negativeCountError(String prefix, int count, String suffix) {
        throw new IllegalArgumentException(prefix + count + suffix);
    }

    public static void report() {
        Log.w(TAG, "unexpected state reported");
    }
}
