package unnamed;

import java.io.Closeable;

/**
 * Stand-in for the Kotlin stdlib's Intrinsics.areEqual and Closeable.closeFinally under the
 * recovered name.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Equality.areEqual(first, second);
    }

    /**
     * Closes the stream after cause was thrown; an error from close is added to cause as a
     * suppressed exception instead of replacing it.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
