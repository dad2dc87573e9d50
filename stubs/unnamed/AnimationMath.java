package unnamed;

/**
 * Stand-in for Material's AnimationUtils.lerp under the recovered name.
 */
public final class AnimationMath {
    private AnimationMath() {
    }

    /** The value fraction of the way from start to end. */
    public static float lerp(float start, float end, float fraction) {
        return start + fraction * (end - start);
    }
}
