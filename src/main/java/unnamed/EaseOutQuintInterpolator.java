/*
 * Maps animation progress f to (f−1)^5+1, rising fast from 0 and flattening toward 1; e.g. 0.5
 * gives 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator
implements Interpolator {
    public final byte kind;

    public EaseOutQuintInterpolator(byte by) {
        this.kind = by;
    }

    @Override
    public final float getInterpolation(float f) {
        byte kind = this.kind;
        float f2 = f - 1.0f;
        return f2 * f2 * f2 * f2 * f2 + 1.0f;
    }
}
