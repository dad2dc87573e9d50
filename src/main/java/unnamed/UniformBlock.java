/*
 * Holds the per-frame values passed to the shaders, reused from frame to frame.
 */
package unnamed;

/**
 * The values one frame hands to the shaders, filled by GalaxyRenderer.onDrawFrame before the GPU
 * passes. palette0, palette1 and palette2 are the light and its two wake positions, style is the
 * colour transition's shader code and opaqueBackground makes the final pass write alpha 1.
 */
public final class UniformBlock {
    /**
     * Each matrix is 16 floats, a 4×4 matrix.
     */
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] palette0 = new float[3];
    public final float[] palette1 = new float[3];
    public final float[] palette2 = new float[3];
    /**
     * The current colours and the start and target colours of the colour transition, each three
     * floats.
     */
    public final float[] primary = new float[3];
    public final float[] secondary = new float[3];
    public final float[] startPrimary = new float[3];
    public final float[] startSecondary = new float[3];
    public final float[] targetPrimary = new float[3];
    public final float[] targetSecondary = new float[3];
    public int particleCount;
    public int style;
    public int viewportWidth;
    public int viewportHeight;
    public float time;
    public float quality;
    public float scale;
    public float pointSize;
    public float intensity;
    public float motion;
    public float distance;
    /**
     * How far the colour transition has run between the start and target colours.
     */
    public float transitionProgress;
    public float bloom;
    public float cornerRadiusPx;
    public boolean opaqueBackground;
}
