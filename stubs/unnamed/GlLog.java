package unnamed;

import android.util.Log;

/**
 * Stand-in for the Kotlin stdlib's error helpers under the recovered name: error(message)
 * throws IllegalStateException, a negative count throws IllegalArgumentException, and report()
 * logs a state the caller did not expect.
 */
public final class GlLog {
    private static final String TAG = "GlLog";

    private GlLog() {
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
