package unnamed;

import android.animation.ValueAnimator;

/**
 * Hands each animated value of a ValueAnimator to a function.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final ValueFunction function;

    public ValueUpdateListener(ValueFunction function, byte kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.function.apply(valueAnimator.getAnimatedValue());
    }
}
