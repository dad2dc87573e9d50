/*
 * Sanitizes a SceneState field by field through finite and amount, and returns a new state.
 */
package unnamed;

/**
 * Builds the scene the renderer works from: a state whose numbers are all finite and in range,
 * so no spring or uniform ever turns NaN.
 */
public final class SceneFactory {
    private SceneFactory() {
    }

    /**
     * Non-finite values fall back to their defaults (offsets to 0); amounts that cannot be
     * negative are raised to 0, and the particle fraction is kept within [0, 1]. Missing colours,
     * style or playback take their defaults.
     */
    public static SceneState createScene(SceneState scene) {
        // Example: zoom NaN gives 1.0, cornerRadius -3 gives 0, particleFraction 1.5 gives 1 and
        // -0.2 gives 0, and an infinite offsetX gives 0. rotationSpeed passes only through finite,
        // so a negative speed stays negative.
        return new SceneState(
                amount(scene.cornerRadius, 0.0f),
                amount(scene.zoom, SceneState.DEFAULT_ZOOM),
                finite(scene.offsetX, 0.0f),
                finite(scene.offsetY, 0.0f),
                Math.min(1.0f, amount(scene.particleFraction, SceneState.DEFAULT_PARTICLE_FRACTION)),
                amount(scene.size, SceneState.DEFAULT_SIZE),
                amount(scene.intensity, SceneState.DEFAULT_INTENSITY),
                amount(scene.bloom, SceneState.DEFAULT_BLOOM),
                scene.primaryColor != null ? scene.primaryColor : SceneState.DEFAULT_PRIMARY,
                scene.secondaryColor != null ? scene.secondaryColor : SceneState.DEFAULT_SECONDARY,
                scene.animateColors,
                scene.style != null ? scene.style : SphereColorAnimation.FADE,
                amount(scene.colorTransitionSeconds, SceneState.DEFAULT_TRANSITION_SECONDS),
                amount(scene.motion, SceneState.DEFAULT_MOTION),
                finite(scene.rotationSpeed, SceneState.DEFAULT_ROTATION_SPEED),
                scene.playback != null ? scene.playback : SpherePlayback.PLAYING);
    }

    private static float finite(float value, float fallback) {
        // Both positive and negative infinity count as non-finite.
        return Float.isNaN(value) || Float.isInfinite(value) ? fallback : value;
    }

    private static float amount(float value, float fallback) {
        // The order matters: a non-finite value takes the fallback first, so negative infinity
        // becomes the default rather than 0.
        return Math.max(0.0f, finite(value, fallback));
    }
}
