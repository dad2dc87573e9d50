/*
 * Holds what a colour change needs across frames. Building it from a SceneState parses the two hex
 * colours into the targets and copies them into current and start, so no transition runs until the
 * targets change. The renderer mutates the public fields, and active, forced and elapsed drive the
 * transition there.
 */
package unnamed;

/**
 * The sphere's colour transition, in linear RGB, advanced by GalaxyRenderer.onDrawFrame: the
 * colours shown now, the colours a running transition started from and the target colours, the
 * hex strings and style the targets came from, and the transition's clock. restartPending asks the
 * next frame to replay the transition from the current colours.
 */
public final class ColorTransition {
    public final float[] targetPrimary = new float[3];
    public final float[] targetSecondary = new float[3];
    public final float[] currentPrimary = new float[3];
    public final float[] currentSecondary = new float[3];
    public final float[] startPrimary = new float[3];
    public final float[] startSecondary = new float[3];
    public String primaryHex;
    public String secondaryHex;
    public SphereColorAnimation style;
    public boolean restartPending;
    public boolean active;
    public boolean forced;
    public float elapsed;

    /** Starts at rest on the scene's colours and style, so the first frame shows them at once. */
    public ColorTransition(SceneState scene) {
        this.primaryHex = scene.primaryColor;
        this.secondaryHex = scene.secondaryColor;
        this.style = scene.style;
        // parseHexColor fills the given three-element array in place.
        MotionUtils.parseHexColor(scene.primaryColor, this.targetPrimary);
        MotionUtils.parseHexColor(scene.secondaryColor, this.targetSecondary);
        // Start, current and target are all equal, so interpolating at any progress yields the
        // same colour.
        Vectors.copy(this.targetPrimary, this.currentPrimary);
        Vectors.copy(this.targetSecondary, this.currentSecondary);
        Vectors.copy(this.targetPrimary, this.startPrimary);
        Vectors.copy(this.targetSecondary, this.startSecondary);
    }
}
