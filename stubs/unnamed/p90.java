package unnamed;

import android.view.View;

/**
 * Stand-in for androidx.core.view.ViewCompat's window-insets helper under the shrunk name p90:
 * {@link #u} makes a listener the view's apply-window-insets listener.
 */
public final class p90 {
    private p90() {
    }

    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
