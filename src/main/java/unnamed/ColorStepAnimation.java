/*
 * Called once per animation frame with the animated fraction. Each slot of state.current becomes
 * ColorMath.interpolate of from and to, so state.current always holds the colours last passed to
 * the listener.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * One frame of a HUD colour animation: blends each colour from its start to its target by the
 * animated fraction, stores the result in the state and hands it to the view's listener.
 */
public final class ColorStepAnimation implements Function1<Object, Object> {
    public final int[] to;
    public final HudColorState state;
    public final int[] from;
    public final Function1<Object, Object> listener;

    public ColorStepAnimation(int[] to, HudColorState state, int[] from, Function1<Object, Object> listener) {
        this.to = to;
        this.state = state;
        this.from = from;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        Float fraction = (Float) obj;
        int[] current = this.state.current;
        // to.length sets how many slots are written, so from and state.current must be at least
        // that long.
        for (int i = 0; i < this.to.length; i++) {
            current[i] = ColorMath.interpolate(fraction, this.from[i], this.to[i]);
        }
        // Passes the shared state array itself to the listener.
        this.listener.invoke(current);
        return kotlin.Unit.INSTANCE;
    }
}
