package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

/**
 * Stand-in for androidx's FastOutSlowInInterpolator under the recovered name: the standard
 * cubic (0.4, 0, 0.2, 1) easing. The kind byte is kept; the code uses kind 1 only.
 */
public final class BackEaseInterpolator implements Interpolator {
    public final byte kind;
    private final TimeInterpolator curve = Interpolators.cubicBezier(0.4f, 0.0f, 0.2f, 1.0f);

    public BackEaseInterpolator(byte kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        // The kind is ignored; androidx reads this curve from a lookup table.
        return curve.getInterpolation(input);
    }
}
