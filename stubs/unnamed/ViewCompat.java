package unnamed;

import android.view.View;

/**
 * Stand-in for androidx.core.view.ViewCompat's window-insets helper:
 * {@link #setOnApplyWindowInsetsListener} makes a listener the view's apply-window-insets listener.
 */
public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        // Takes the platform listener type, whereas androidx's version takes its own listener that
        // works on WindowInsetsCompat.
        view.setOnApplyWindowInsetsListener(listener);
    }
}
