package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Stand-in for androidx.core's ViewCompat under the recovered name: the code only reads its
 * static per-view map, which loads the class.
 */
public final class ViewTagStore {
    public static WeakHashMap<View, Object> tags = new WeakHashMap<>();

    private ViewTagStore() {
    }
}
