/*
 * Checks the rules behind the sphere renderer under Robolectric, with SphereJobsTest's Gl20 and
 * Gl30 shadows installed so renderers and shaders can be built off-device. Config tests build
 * SphereConfigUpdate values through its 20-argument and masked constructors, merge them into
 * SceneState and drive Springs toward the result. Colour tests take a GalaxyRenderer from
 * SphereJobsTest.drawing, change its config with apply, advance it with frames, and read its
 * ColorTransition and uniforms. The remaining tests call MotionUtils directly and need no
 * renderer. The Gl20 shadow's source list is static and shared, so the shader test empties it
 * before building.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static unnamed.SphereJobsTest.drawing;
import static unnamed.SphereJobsTest.frames;
import static unnamed.SphereJobsTest.rgb;

import android.graphics.Path;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the sphere's jobs rest on: config masks and merging, springs, the colour transition, camera and path maths. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SphereJobsTest.Gl20.class, SphereJobsTest.Gl30.class})
public class SphereRulesTest {
    private static final SpherePlayback PLAYING = SpherePlayback.PLAYING;

    // Fills only positions 11 to 14 of the full constructor: the same string for both colours, the
    // smoothing flag and the style. A null argument leaves its field null, so a merge keeps the
    // current value.
    private static SphereConfigUpdate colours(String color, Boolean smooth, SphereColorAnimation style) {
        return new SphereConfigUpdate(null, null, null, null, null, null, null, null, null, null, null, color, color, smooth, style, null, null, null, null, null);
    }

    // Swaps in a scene built from the current one merged with the update, so fields the update
    // leaves null keep their values.
    private static void apply(GalaxyRenderer r, SphereConfigUpdate update) {
        r.scene = SceneFactory.createScene(r.scene.merge(update));
    }

    @Test
    public void maskConstructorLeavesTheMaskedFieldsNull() {
        // Read against the field order of the merge test below, the first call yields intensity 2,
        // bloom 1.2, both colours, RIPPLE, rotation speed 5, animateColors true and PLAYING, with
        // everything else null. The second call also sets zoom and the transition time to 1.
        assertEquals(new SphereConfigUpdate(null, null, null, null, null, null, null, null, null, 2f, 1.2f, "#1", "#2", true, SphereColorAnimation.RIPPLE, null, null, 5f, PLAYING, null),
                new SphereConfigUpdate(2f, 1.2f, "#1", "#2", SphereColorAnimation.RIPPLE, 5f, 623103));
        assertEquals(new SphereConfigUpdate(null, null, null, null, 1f, null, null, null, null, 1f, 0.4f, "#1", "#2", true, SphereColorAnimation.FADE, 1f, null, 1f, PLAYING, null),
                new SphereConfigUpdate(1f, 0.4f, "#1", "#2", SphereColorAnimation.FADE, 1f, 590319));
    }

    @Test
    public void equalityAndHashCoverEveryField() throws Exception {
        // Picks the constructor by parameter count, because the class also has the 7-argument
        // masked one.
        Constructor<?> full = Arrays.stream(SphereConfigUpdate.class.getConstructors()).filter(c -> c.getParameterCount() == 20).findFirst().get();
        Object[] none = new Object[20];
        Object base = full.newInstance(none);
        assertEquals(base, full.newInstance(none));
        assertEquals(base.hashCode(), full.newInstance(none).hashCode());
        Class<?>[] types = full.getParameterTypes();
        Object[] samples = {true, 1, 1f, "#1", SphereColorAnimation.FADE, PLAYING};
        // For each position, the last sample whose type fits is passed and the others stay null. A
        // primitive parameter or an unlisted type would match nothing, so the test needs every
        // parameter to take one of these sample types.
        for (int i = 0; i < 20; i++) {
            Object[] args = new Object[20];
            for (Object sample : samples) {
                if (types[i].isInstance(sample)) {
                    args[i] = sample;
                }
            }
            Object other = full.newInstance(args);
            assertNotEquals("field " + i, base, other);
            assertNotEquals("field " + i, other, base);
            // Hashes must differ as well, so setting any single field has to change the hash.
            assertNotEquals("field " + i, base.hashCode(), other.hashCode());
        }
    }

    @Test
    public void sceneStateTakesMaskedDefaultsAndMergesUpdates() {
        // Mask 110 keeps the passed zoom and colours and leaves the rest at the defaults listed in
        // the string; mask 0x1810 below swaps them for defaults.
        SceneState fresh = new SceneState(3f, "#111111", "#222222", 110);
        assertEquals("3.0 #111111 #222222 1.0 0.4 1.0 1.0 true FADE PLAYING",
                fresh.zoom + " " + fresh.primaryColor + " " + fresh.secondaryColor + " " + fresh.intensity + " " + fresh.bloom + " " + fresh.rotationSpeed
                        + " " + fresh.colorTransitionSeconds + " " + fresh.animateColors + " " + fresh.style + " " + fresh.playback);
        SceneState defaults = new SceneState(3f, "#111111", "#222222", 0x1810);
        assertEquals("1.0 #a8b0ba #e4e8ee", defaults.zoom + " " + defaults.primaryColor + " " + defaults.secondaryColor);
        // Each argument lands in the field at its own position; for example the Integer 3 at
        // position 3 comes out as cornerRadius 3.0.
        SceneState m = fresh.merge(new SphereConfigUpdate(false, 1, 2, 3, 4f, 5f, 6f, 0.5f, 8f, 9f, 10f, "#a", "#b", false,
                SphereColorAnimation.SHIMMER, 11f, 12f, 13f, SpherePlayback.PAUSED, false));
        assertEquals("3.0 4.0 5.0 6.0 0.5 8.0 9.0 10.0 #a #b false SHIMMER 11.0 12.0 13.0 PAUSED",
                m.cornerRadius + " " + m.zoom + " " + m.offsetX + " " + m.offsetY + " " + m.particleFraction + " " + m.size + " " + m.intensity + " " + m.bloom
                        + " " + m.primaryColor + " " + m.secondaryColor + " " + m.animateColors + " " + m.style + " " + m.colorTransitionSeconds
                        + " " + m.motion + " " + m.rotationSpeed + " " + m.playback);
        // An all-null update changes nothing, so the values from the earlier merge survive.
        SceneState kept = m.merge(colours(null, null, null));
        assertEquals("4.0 9.0 #a SHIMMER PAUSED", kept.zoom + " " + kept.intensity + " " + kept.primaryColor + " " + kept.style + " " + kept.playback);
    }

    @Test
    public void springsSettleExactlyWithoutOvershootAndReportMotion() {
        SceneState rest = new SceneState(1f, "#111111", "#222222", 110);
        Springs springs = new Springs(rest);
        assertFalse(springs.update(rest, 0.016f));
        SceneState target = rest.merge(new SphereConfigUpdate(2f, 1.2f, null, null, null, 5f, 623103));
        // A new target reports motion even with a zero time step, before any value has moved.
        assertTrue(springs.update(target, 0f));
        float last = springs.intensity.value;
        int frames = 0;
        // Intensity climbs from 1 to 2 in 0.05 s steps, never falling back and never passing 2,
        // and it must settle within 100 frames.
        while (springs.update(target, 0.05f)) {
            assertTrue(springs.intensity.value >= last && springs.intensity.value <= 2f);
            last = springs.intensity.value;
            assertTrue(++frames < 100);
        }
        // A delta of 0 means the spring must land exactly on the target, not merely near it.
        assertEquals(2f, springs.intensity.value, 0f);
        assertEquals(5f, springs.rotationSpeed.value, 0f);
        assertFalse(springs.intensity.moving);
        // A long stall lands on the target; paused, the rotation speed holds.
        SceneState paused = rest.merge(new SphereConfigUpdate(null, null, null, null, null, null, null, null, null, 1f, null, null, null, null, null, null, null, 1f, SpherePlayback.PAUSED, null));
        // One 10-second step goes straight to intensity 1 and returns false. While PAUSED, the
        // rotation-speed spring holds 5 even though the target says 1.
        assertFalse(springs.update(paused, 10f));
        assertEquals(1f, springs.intensity.value, 0f);
        assertEquals(5f, springs.rotationSpeed.value, 0f);
    }

    @Test
    public void colourChangesSnapWithoutSmoothingAndEaseWithIt() {
        GalaxyRenderer r = drawing(SphereJobsTest.view(1f));
        ColorTransition t = r.transition;
        // With smoothing off, the new colour shows on the next frame and no transition runs.
        apply(r, colours("#ff8000", false, null));
        frames(r, 1, 16);
        assertFalse(t.active);
        assertArrayEquals(rgb("#ff8000"), r.uniforms.primary, 0f);
        assertEquals(0f, r.uniforms.transitionProgress, 0f);
        apply(r, colours("#ffffff", true, null));
        frames(r, 1, 100);
        frames(r, 1, 1000); // a stall adds at most 0.1 s
        frames(r, 5, 100);
        frames(r, 1, 50);
        // The asserted 0.75 is 0.1 + 0.1 (the 1000 ms stall, capped) + 0.5 + 0.05 seconds, so
        // progress gains one unit per second here.
        assertEquals(0.75f, r.uniforms.transitionProgress, 1e-5f);
        float[] start = rgb("#ff8000");
        // Green is expected at 0.9375 of the way to white, which is 1 − (1 − 0.75)² for progress
        // 0.75.
        assertEquals(start[1] + (1f - start[1]) * 0.9375f, r.uniforms.primary[1], 1e-4f);
        assertArrayEquals(rgb("#ffffff"), r.uniforms.targetPrimary, 0f);
        // Turning smoothing off mid-transition ends it at once, with the target colour shown.
        apply(r, colours(null, false, null));
        frames(r, 1, 16);
        assertFalse(t.active);
        assertArrayEquals(rgb("#ffffff"), r.uniforms.primary, 0f);
    }

    @Test
    public void restartRunsEvenWithoutSmoothingAndAStyleChangeRestartsFromTheCurrentColours() {
        GalaxyRenderer r = drawing(SphereJobsTest.view(1f));
        ColorTransition t = r.transition;
        apply(r, colours("#ff8000", false, null));
        frames(r, 1, 16);
        // Setting restartPending by hand forces a transition even with smoothing off, and one
        // frame sets both active and forced.
        t.restartPending = true;
        frames(r, 1, 100);
        assertTrue(t.active && t.forced);
        assertEquals(0.1f, r.uniforms.transitionProgress, 1e-5f);
        // Ten more 100 ms frames run past the end, after which progress reads 0 again.
        frames(r, 10, 100);
        assertFalse(t.active);
        assertEquals(0f, r.uniforms.transitionProgress, 0f);
        apply(r, colours("#0000ff", true, null));
        frames(r, 5, 100);
        float[] now = r.uniforms.primary.clone();
        apply(r, colours(null, null, SphereColorAnimation.RIPPLE));
        // The style change restarts from the colours on screen just before it, with progress
        // counted afresh: one 100 ms frame gives 0.1, and RIPPLE reaches the shader as style 1.
        frames(r, 1, 100);
        assertArrayEquals(now, t.startPrimary, 0f);
        assertEquals(0.1f, r.uniforms.transitionProgress, 1e-5f);
        assertEquals(1, r.uniforms.style);
    }

    @Test
    public void everyShaderStartsWithItsVersionLineAndTheBlurSourcesAreDedented() {
        List<String> sources = SphereJobsTest.Gl20.sources;
        sources.clear();
        new ParticleBloomRenderer(new float[3], new float[4]);
        // Building the bloom renderer must compile exactly 18 sources, each opening with the ES
        // 3.0 version line.
        assertEquals(18, sources.size());
        for (String source : sources) {
            assertTrue(source, source.startsWith("#version 300 es\n"));
        }
        // Source 13 is the dedent sample: the precision line and define sit at column zero, and
        // the text ends at the closing brace with no trailing newline.
        assertTrue(sources.get(13).startsWith("#version 300 es\nprecision highp float;\n\n#define KERNEL_RADIUS 11\n"));
        assertTrue(sources.get(13).endsWith("\n}"));
    }

    @Test
    public void cameraDistanceAndRadiusFollowAspectAndZoom() {
        // A second argument of 2 halves the distance, a first argument of 2 changes nothing, and
        // NaN with -1 falls back to the result for 1 and 1.
        assertEquals(4.623f, MotionUtils.computeCameraDistance(1f, 1f), 1e-3f);
        assertEquals(MotionUtils.computeCameraDistance(1f, 1f), MotionUtils.computeCameraDistance(2f, 1f), 0f);
        assertEquals(MotionUtils.computeCameraDistance(1f, 1f), MotionUtils.computeCameraDistance(Float.NaN, -1f), 0f);
        assertEquals(MotionUtils.computeCameraDistance(1f, 1f) / 2f, MotionUtils.computeCameraDistance(1f, 2f), 1e-5f);
        // A third argument of 5 gives 50, half of the 100 side; NaN, infinite, zero or negative
        // inputs give 0 rather than an error.
        assertEquals(34.09f, MotionUtils.computeSphereRadius(100f, 100f, 1f), 0.01f);
        assertEquals(375.96f, MotionUtils.computeSphereRadius(1080f, 2400f, 1f), 0.01f);
        assertEquals(50f, MotionUtils.computeSphereRadius(100f, 100f, 5f), 0f);
        float[][] bad = {{Float.NaN, 1, 1}, {1, Float.POSITIVE_INFINITY, 1}, {1, 1, 0}, {-1, 1, 1}, {1, 1, Float.NEGATIVE_INFINITY}};
        for (float[] b : bad) {
            assertEquals(0f, MotionUtils.computeSphereRadius(b[0], b[1], b[2]), 0f);
        }
    }

    @Test
    public void hexColoursBecomeLinearRgb() {
        // 0x80 is 0.502 in sRGB, which becomes 0.2159 linear. Three-digit colours double each
        // digit, a four-digit string gives black, and a non-hex digit throws.
        assertArrayEquals(new float[] {1f, 0.2159f, 0f}, rgb("#ff8000"), 1e-4f);
        assertArrayEquals(rgb("aabbcc"), rgb("#abc"), 0f);
        assertArrayEquals(new float[3], rgb("#abcd"), 0f);
        assertEquals(0.2140f, MotionUtils.srgbToLinear(0.5f), 1e-4f);
        // Below the standard sRGB threshold the curve is linear, so 0.04 maps to exactly 0.04 /
        // 12.92.
        assertEquals(0.04f / 12.92f, MotionUtils.srgbToLinear(0.04f), 1e-7f);
        assertThrows(NumberFormatException.class, () -> rgb("#gg0000"));
    }

    @Test
    public void dragRotationsStayUnitOnScreenAxesAndBuildTheViewMatrix() {
        float[] q = {0f, 0f, 0f, 1f};
        float h = (float) (Math.PI / 2);
        // Two quarter turns from identity: each half-angle rotation has sin and cos of π/4, about
        // 0.7071, and their product is 0.5 in every component.
        MotionUtils.rotateQuaternion(q, h, h);
        assertArrayEquals(new float[] {0.5f, 0.5f, 0.5f, 0.5f}, q, 1e-6f);
        for (int i = 0; i < 1000; i++) {
            MotionUtils.rotateQuaternion(q, 0.37f, -0.21f);
        }
        // After a thousand small drags the quaternion must still be unit length to 1e-6, so
        // rounding drift may not build up.
        assertEquals(1.0, Math.sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2] + q[3] * q[3]), 1e-6);
        float[] zero = new float[4];
        // A zero quaternion comes back as identity, without the 0.3 rotation applied.
        MotionUtils.rotateQuaternion(zero, 0.3f, 0f);
        assertArrayEquals(new float[] {0f, 0f, 0f, 1f}, zero, 0f);
        float[] m = new float[16];
        MotionUtils.buildTransformMatrix(m, new float[] {0f, 0f, 0f, 1f}, 1f, 2f, -3f);
        // The matrix is column-major, so the translation lands in elements 12 to 14.
        assertArrayEquals(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 2, -3, 1}, m, 0f);
        // Column i is axis i turned by q: v + 2w(u x v) + 2u x (u x v).
        MotionUtils.buildTransformMatrix(m, q, 0f, 0f, 0f);
        for (int i = 0; i < 3; i++) {
            float[] v = new float[3];
            v[i] = 1f;
            float[] c = cross(q, v);
            float[] cc = cross(q, c);
            for (int k = 0; k < 3; k++) {
                assertEquals(v[k] + 2f * q[3] * c[k] + 2f * cc[k], m[i * 4 + k], 1e-5f);
            }
        }
    }

    // Reads only u[0..2], so a quaternion passed as u contributes its vector part.
    private static float[] cross(float[] u, float[] v) {
        return new float[] {u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]};
    }

    @Test
    public void clampsKeepValuesInRangeAndRejectEmptyRanges() {
        assertEquals(1f, MotionUtils.clampFloat(2f, 0f, 1f), 0f);
        assertEquals(3, MotionUtils.clampInt(-4, 3, 9));
        // A lower bound above the upper one throws instead of picking a side.
        assertThrows(IllegalArgumentException.class, () -> MotionUtils.clampFloat(0.5f, 1f, 0f));
        assertThrows(IllegalArgumentException.class, () -> MotionUtils.clampInt(5, 3, 2));
    }

    @Test
    public void pathDataParsesCompactNumbersAndDrawsRelativeCommandsArcsAndReflections() {
        // Numbers run together as in SVG: 10-0 is 10 and -0, .5.5 is 0.5 and 0.5, and 1e-1-2 is
        // 0.1 and -2, with the exponent's minus kept inside the exponent.
        PathSegment[] segments = MotionUtils.parseSvgPathData("M1e1,20l10-0h5v5zm5,5a5,5 0 0 1 10,0c0,5 5,5 5,0s5-5 5,0l.5.5 1e-1-2Z");
        // M, l, h, v, z, m, a, c, s, l and Z make 11 segments, and the l with two pairs is segment
        // 9.
        assertEquals(11, segments.length);
        assertArrayEquals(new float[] {0.5f, 0.5f, 0.1f, -2f}, segments[9].points, 0f);
        List<String> calls = new ArrayList<>();
        Path path = new Path() {
            private void log(String name, float... v) {
                StringBuilder line = new StringBuilder(name);
                for (float f : v) {
                    // Rounding to hundredths hides float error from the arc maths in the log.
                    line.append(' ').append(Math.round(f * 100) / 100f);
                }
                calls.add(line.toString());
            }

            @Override public void moveTo(float x, float y) { log("M", x, y); }
            @Override public void rMoveTo(float x, float y) { log("m", x, y); }
            @Override public void lineTo(float x, float y) { log("L", x, y); }
            @Override public void rLineTo(float x, float y) { log("l", x, y); }
            // Absolute cubics log only their end point; relative ones log all six numbers so the
            // reflected control point can be checked.
            @Override public void cubicTo(float a, float b, float c, float d, float x, float y) { log("C", x, y); }
            @Override public void rCubicTo(float a, float b, float c, float d, float x, float y) { log("c", a, b, c, d, x, y); }
            @Override public void close() { log("Z"); }
        };
        MotionUtils.appendSegmentsToPath(segments, path);
        // h and v become relative lines with a zero coordinate, and each Z is followed by a moveTo
        // to its subpath start (10,20, then 15,25). The arc from (15,25) to (25,25) arrives as two
        // cubics through (20,20). s reflects the previous second control (5,5) about that curve's
        // end (5,0), giving (0,-5).
        assertEquals("[M 10.0 20.0, l 10.0 0.0, l 5.0 0.0, l 0.0 5.0, Z, M 10.0 20.0, m 5.0 5.0, C 20.0 20.0, C 25.0 25.0,"
                + " c 0.0 5.0 5.0 5.0 5.0 0.0, c 0.0 -5.0 5.0 -5.0 5.0 0.0, l 0.5 0.5, l 0.1 -2.0, Z, M 15.0 25.0]", calls.toString());
    }
}
