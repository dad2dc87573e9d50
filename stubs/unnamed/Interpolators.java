package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.Path;
import android.view.animation.PathInterpolator;

/**
 * Stand-in for androidx.core's PathInterpolatorCompat under the recovered name; hands on to the
 * platform PathInterpolator.
 */
public final class Interpolators {
    private Interpolators() {
    }

    /** Easing along the cubic Bezier from (0, 0) to (1, 1) with the two control points. */
    public static TimeInterpolator cubicBezier(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }

    /** Easing along a path from (0, 0) to (1, 1) whose x only grows. */
    public static TimeInterpolator fromPath(Path path) {
        return new PathInterpolator(path);
    }
}
