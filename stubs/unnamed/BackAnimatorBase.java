package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Stand-in for Material's MaterialBackAnimationHelper under the recovered name: the view that a
 * back gesture animates and the easing of the gesture's progress (decelerating cubic
 * (0, 0, 0, 1), Material's default when the theme sets none).
 */
public abstract class BackAnimatorBase {
    public final View view;
    public final TimeInterpolator interpolator;

    public BackAnimatorBase(View view) {
        this.view = view;
        // Fixed here; Material first reads the theme's easing attribute.
        this.interpolator = Interpolators.cubicBezier(0.0f, 0.0f, 0.0f, 1.0f);
    }
}
