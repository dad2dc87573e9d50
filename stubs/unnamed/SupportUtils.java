package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Stand-in for androidx.core's ContextCompat.getColorStateList under the recovered name; hands on
 * to the platform.
 */
public final class SupportUtils {
    private SupportUtils() {
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getColorStateList(id);
    }
}
