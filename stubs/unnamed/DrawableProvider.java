package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for appcompat's ResourceManagerInternal drawable loading under the recovered name;
 * hands on to the context's resources.
 */
public class DrawableProvider {
    public Drawable getDrawable(Context context, int id) {
        // Loads without appcompat's tinting or caching.
        return context.getDrawable(id);
    }
}
