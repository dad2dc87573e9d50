/*
 * Computes a point on a sphere of radius RADIUS from t. Longitude grows steadily while latitude
 * swings sinusoidally, so the light circles the sphere while drifting up to 0.55 rad (about 31.5
 * degrees) north and south.
 */
package unnamed;

/**
 * The path of the travelling light that sweeps over the sphere. The renderer samples it at the
 * current angle for the light itself (uLight) and 2.4 and 5.2 behind for its near and far wake.
 */
public final class PaletteCycle {
    /** Radians of longitude the light moves per unit of angle. */
    private static final float ORBIT_RATE = 0.17f;
    /** How far north and south of the equator the light wanders, in radians. */
    private static final float LATITUDE_SWING = 0.55f;
    /**
     * Radians of latitude phase per unit of t; one full north-south swing takes 2π/0.11, about
     * 57.1 units.
     */
    private static final float LATITUDE_RATE = 0.11f;
    /** The shell particles sit at radius 0.987 ± 0.014, so the light rides just on it. */
    private static final float RADIUS = 1.0f;

    private PaletteCycle() {
    }

    /** Writes the light's position at time t into out[0..2]. */
    public static void fill(float t, float[] out) {
        double longitude = t * ORBIT_RATE;
        double latitude = LATITUDE_SWING * Math.sin(t * LATITUDE_RATE);
        // ring is the radius of the latitude circle: x and z place the point on it and y gives the
        // height, so out always has length RADIUS. At t = 0 it is (1, 0, 0).
        float ring = (float) Math.cos(latitude) * RADIUS;
        out[0] = ring * (float) Math.cos(longitude);
        out[1] = (float) Math.sin(latitude) * RADIUS;
        out[2] = ring * (float) Math.sin(longitude);
    }
}
