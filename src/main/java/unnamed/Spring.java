/*
 * Each step applies the closed-form critically damped response, offset(t) = (x0 + (v0 +
 * kx0)t)·e^(−kt), along with its derivative, so the result does not depend on frame rate.
 */
package unnamed;

/**
 * One scene parameter easing toward its target as a critically damped spring. Each step is the
 * exact solution for the elapsed time, so long or uneven frames never overshoot or blow up.
 */
public final class Spring {
    /** Natural frequency in rad/s: a change mostly settles in about a second. */
    private static final float STIFFNESS = 5.0f;
    /** Within this distance of the target and slower than REST_SPEED, the spring snaps to rest. */
    private static final float REST_DISTANCE = 0.0005f;
    private static final float REST_SPEED = 0.0025f;

    public float value;
    public float velocity;
    public boolean moving;

    public Spring(float value) {
        this.value = value;
    }

    /** Advances seconds toward target and returns whether the spring still moves. */
    public boolean step(float target, float seconds) {
        // The spring works on the offset from the target, so a target that changes between calls
        // is picked up at once.
        float offset = this.value - target;
        float velocity = this.velocity;
        // With zero or negative elapsed time the state is not advanced; only the rest check runs.
        if (seconds > 0.0f) {
            float decay = (float) Math.exp(-STIFFNESS * seconds);
            float drift = velocity + STIFFNESS * offset;
            // For example, an offset of 1 at rest after 0.016 s: decay ≈ 0.923, drift = 5, offset
            // ≈ 0.997 and velocity ≈ −0.369.
            offset = (offset + drift * seconds) * decay;
            velocity = (velocity - STIFFNESS * drift * seconds) * decay;
        }
        if (Math.abs(offset) <= REST_DISTANCE && Math.abs(velocity) <= REST_SPEED) {
            // Snapping to the exact target ends the motion, so callers can stop redrawing instead
            // of chasing a tiny tail.
            this.value = target;
            this.velocity = 0.0f;
            this.moving = false;
        } else {
            this.value = target + offset;
            this.velocity = velocity;
            this.moving = true;
        }
        return this.moving;
    }
}
