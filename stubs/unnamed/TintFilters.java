package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Stand-in for appcompat's ResourceManagerInternal colour-filter helpers under the recovered
 * name: the default tint mode and a colour filter for a colour and mode.
 */
public final class TintFilters {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    private TintFilters() {
    }

    public static PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        // Builds a new filter on every call, whereas appcompat caches filters by colour and mode.
        return new PorterDuffColorFilter(color, mode);
    }
}
