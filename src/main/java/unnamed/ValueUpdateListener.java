/*
 * Forwards each animated value of a ValueAnimator, unconverted, to a Kotlin function.
 */
package unnamed;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

/**
 * Hands each animated value of a ValueAnimator to a function.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final Function1<Object, Object> function;

    public ValueUpdateListener(Function1<Object, Object> function, byte kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The function's return value is discarded.
        this.function.invoke(valueAnimator.getAnimatedValue());
    }
}
