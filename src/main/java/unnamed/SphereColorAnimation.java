/*
 * Maps each colour-change style to the byte code the particle shader receives.
 */
package unnamed;

/**
 * How the sphere plays a colour change. code is the particle shader's uTransitionMode: 0 sweeps
 * the new colours in along a 30° seam, 1 sends a tilted shockwave across the sphere, 2 sparkles
 * the particles over in staggered beats.
 */
public enum SphereColorAnimation {
    /**
     * The codes must keep matching the shader's uTransitionMode branches.
     */
    FADE((byte) 0),
    RIPPLE((byte) 1),
    SHIMMER((byte) 2);

    public final byte code;

    SphereColorAnimation(byte code) {
        this.code = code;
    }
}
