/*
 * Static one-line wrappers that build window insets animation objects and bounds and set per-type
 * insets on a WindowInsets.Builder, using platform classes that only newer Android releases
 * provide.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsCompatHelper {

    public static WindowInsetsAnimation.Bounds createBounds(Insets start, Insets end) {
        return new WindowInsetsAnimation.Bounds(start, end);
    }

    public static WindowInsetsAnimation createAnimation(
            int insetsTypeMask,
            Interpolator interpolator,
            long durationMillis) {
        return new WindowInsetsAnimation(insetsTypeMask, interpolator, durationMillis);
    }

    public static void noOp() {}

    public static void setInsets(
            WindowInsets.Builder WindowInsetsBuilder,
            int insets,
            Insets insetsForType) {
        // insets is a type mask of WindowInsets.Type values, and every type in it receives
        // insetsForType.
        WindowInsetsBuilder.setInsets(insets, insetsForType);
    }
}
