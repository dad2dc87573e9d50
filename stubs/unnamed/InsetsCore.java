package unnamed;

import android.view.WindowInsets;

/**
 * Stand-in for androidx.core's WindowInsetsCompat.Impl under the recovered name: answers whether
 * the wrapped insets have been consumed.
 */
public final class InsetsCore {
    public final WindowInsets insets;

    public InsetsCore(WindowInsets insets) {
        this.insets = insets;
    }

    public boolean isConsumed() {
        return insets.isConsumed();
    }
}
