package unnamed;

import java.util.WeakHashMap;

/**
 * Stand-in for androidx.core.view.ViewCompat's static view map under the shrunk name z90; it is
 * the same map that the recovered code reads as ViewTagStore.tags, so both names share it.
 */
public final class z90 {
    public static final WeakHashMap a = ViewTagStore.tags;

    private z90() {
    }
}
