package unnamed;

import android.view.WindowInsets;

/**
 * Stand-in for androidx.core's WindowInsetsCompat under the recovered name: wraps the platform
 * WindowInsets; two snapshots are equal when their insets are.
 */
public final class InsetsSnapshot {
    public final WindowInsets insets;
    public final InsetsCore core;

    public InsetsSnapshot(WindowInsets insets) {
        this.insets = insets;
        this.core = new InsetsCore(insets);
    }

    /** The system window inset at the top, in pixels. */
    @SuppressWarnings("deprecation")
    public int topInset() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof InsetsSnapshot && java.util.Objects.equals(insets, ((InsetsSnapshot) other).insets);
    }

    @Override
    public int hashCode() {
        return insets == null ? 0 : insets.hashCode();
    }
}
