/*
 * Holds every sphere setting as a plain value. merge applies a partial SphereConfigUpdate, and the
 * four-argument constructor builds a start state from a zoom and two colours.
 * SceneFactory.createScene brings any state back into range.
 */
package unnamed;

/**
 * The sphere's full configuration, the non-null counterpart of SphereConfigUpdate and read by
 * GalaxyRenderer on the GL thread. Immutable: a change builds a new state. Field names follow the
 * renderer: zoom is the update's scale, offsetX/offsetY its position, particleFraction its
 * density, size its particleSize, bloom its glow, primaryColor/secondaryColor its colours,
 * animateColors its smoothColor, style its colorAnimation, colorTransitionSeconds its
 * transitionDuration, motion its turbulence and rotationSpeed its speed. cornerRadius is in dp.
 */
public final class SceneState {
    /**
     * Package-private so that SceneFactory can use the same values as fallbacks.
     */
    static final float DEFAULT_ZOOM = 1.0f;
    static final float DEFAULT_PARTICLE_FRACTION = 1.0f;
    static final float DEFAULT_SIZE = 1.0f;
    static final float DEFAULT_INTENSITY = 1.0f;
    static final float DEFAULT_BLOOM = 0.4f;
    /**
     * Colours stay as strings here, and the state does no parsing of them.
     */
    static final String DEFAULT_PRIMARY = "#a8b0ba";
    static final String DEFAULT_SECONDARY = "#e4e8ee";
    static final float DEFAULT_TRANSITION_SECONDS = 1.0f;
    static final float DEFAULT_MOTION = 0.2f;
    static final float DEFAULT_ROTATION_SPEED = 1.0f;

    /**
     * SceneFactory raises a negative radius to 0 and replaces a non-finite one with 0.
     */
    public final float cornerRadius;
    public final float zoom;
    public final float offsetX;
    public final float offsetY;
    /**
     * SceneFactory keeps this within [0, 1]; it is the only field given an upper bound.
     */
    public final float particleFraction;
    public final float size;
    public final float intensity;
    public final float bloom;
    public final String primaryColor;
    public final String secondaryColor;
    /**
     * Starts true in the mask constructor, and SceneFactory passes it through unchanged.
     */
    public final boolean animateColors;
    public final SphereColorAnimation style;
    /**
     * SceneFactory turns a negative value into 0 and a non-finite one into 1.0.
     */
    public final float colorTransitionSeconds;
    public final float motion;
    public final float rotationSpeed;
    /**
     * SceneFactory replaces a null playback with PLAYING, as it replaces a null style with FADE.
     */
    public final SpherePlayback playback;

    /**
     * Bit k of defaultsMask stands for the k-th field of SphereConfigUpdate, as in its mask
     * constructor: a set bit leaves that field at its default. zoom is bit 4 (scale) and the
     * colours bits 11 and 12; every other field starts at its default. Mask 110 takes all three
     * values given.
     */
    public SceneState(float zoom, String color1, String color2, int defaultsMask) {
        // cornerRadius and both offsets always start at 0, whatever the mask holds. Example: mask
        // 0x800 keeps zoom and color2 but takes the default primary, while mask 0x1810 takes the
        // defaults for all three.
        this(0.0f,
                (defaultsMask & 0x10) != 0 ? DEFAULT_ZOOM : zoom,
                0.0f,
                0.0f,
                DEFAULT_PARTICLE_FRACTION,
                DEFAULT_SIZE,
                DEFAULT_INTENSITY,
                DEFAULT_BLOOM,
                (defaultsMask & 0x800) != 0 ? DEFAULT_PRIMARY : color1,
                (defaultsMask & 0x1000) != 0 ? DEFAULT_SECONDARY : color2,
                true,
                SphereColorAnimation.FADE,
                DEFAULT_TRANSITION_SECONDS,
                DEFAULT_MOTION,
                DEFAULT_ROTATION_SPEED,
                SpherePlayback.PLAYING);
    }

    /**
     * Stores its arguments as given, with no range or null checks; only SceneFactory.createScene
     * sanitizes them.
     */
    public SceneState(float cornerRadius, float zoom, float offsetX, float offsetY, float particleFraction, float size, float intensity, float bloom, String primaryColor, String secondaryColor, boolean animateColors, SphereColorAnimation style, float colorTransitionSeconds, float motion, float rotationSpeed, SpherePlayback playback) {
        this.cornerRadius = cornerRadius;
        this.zoom = zoom;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.particleFraction = particleFraction;
        this.size = size;
        this.intensity = intensity;
        this.bloom = bloom;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.animateColors = animateColors;
        this.style = style;
        this.colorTransitionSeconds = colorTransitionSeconds;
        this.motion = motion;
        this.rotationSpeed = rotationSpeed;
        this.playback = playback;
    }

    /** This state with every non-null field of update taking the place of its own. */
    public SceneState merge(SphereConfigUpdate update) {
        // A null in the update always means keep, so merge can never clear a field. Values taken
        // from the update are not checked, so a NaN scale stays NaN until createScene runs.
        // Example: an update holding only scale 2 gives zoom 2 and copies the other fifteen
        // fields.
        return new SceneState(
                update.cornerRadius != null ? update.cornerRadius : this.cornerRadius,
                update.scale != null ? update.scale : this.zoom,
                update.positionX != null ? update.positionX : this.offsetX,
                update.positionY != null ? update.positionY : this.offsetY,
                update.density != null ? update.density : this.particleFraction,
                update.particleSize != null ? update.particleSize : this.size,
                update.intensity != null ? update.intensity : this.intensity,
                update.glow != null ? update.glow : this.bloom,
                update.color1 != null ? update.color1 : this.primaryColor,
                update.color2 != null ? update.color2 : this.secondaryColor,
                update.smoothColor != null ? update.smoothColor : this.animateColors,
                update.colorAnimation != null ? update.colorAnimation : this.style,
                update.transitionDuration != null ? update.transitionDuration : this.colorTransitionSeconds,
                update.turbulence != null ? update.turbulence : this.motion,
                update.speed != null ? update.speed : this.rotationSpeed,
                update.playback != null ? update.playback : this.playback);
    }
}
