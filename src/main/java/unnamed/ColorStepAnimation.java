package unnamed;

/**
 * One frame of a HUD colour animation: blends each colour from its start to its target by the
 * animated fraction, stores the result in the state and hands it to the view's listener.
 */
public final class ColorStepAnimation implements ValueFunction {
    public final int[] to;
    public final HudColorState state;
    public final int[] from;
    public final ValueFunction listener;

    public ColorStepAnimation(int[] to, HudColorState state, int[] from, ValueFunction listener) {
        this.to = to;
        this.state = state;
        this.from = from;
        this.listener = listener;
    }

    @Override
    public final Object apply(Object obj) {
        Float fraction = (Float) obj;
        int[] current = this.state.current;
        for (int i = 0; i < this.to.length; i++) {
            current[i] = ColorMath.interpolate(fraction, this.from[i], this.to[i]);
        }
        this.listener.apply(current);
        return Singletons.UNIT;
    }
}
