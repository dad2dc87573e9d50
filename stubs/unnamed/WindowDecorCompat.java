package unnamed;

import android.view.Window;

/**
 * Stand-in for androidx.core's WindowCompat.setDecorFitsSystemWindows (API 30 and up) under the
 * recovered name; hands on to the platform.
 */
public final class WindowDecorCompat {
    private WindowDecorCompat() {
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        // Unlike WindowCompat, there is no fallback below API 30.
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
