/*
 * Drives SphereView and its GalaxyRenderer, with GLES20 and GLES30 replaced by shadows that do
 * nothing but hand out increasing ids and record shader sources and deletions. Config changes are
 * queued onto the GL thread and awaited with a latch. Surface and frame callbacks are then called
 * directly on the test thread, with the system clock advanced between frames. Assertions read the
 * renderer's scene, uniform block and pipeline targets, and the view's render mode.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowSystemClock;

/** The sphere view's jobs, as MainActivity drives them; GL calls are no-ops that hand out ids as a device would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SphereJobsTest.Gl20.class, SphereJobsTest.Gl30.class})
public class SphereJobsTest {
    @Implements(GLES30.class)
    public static class Gl30 {
        /**
         * Counts vertex-array ids handed out and vertex arrays deleted. Both are static and
         * survive across tests, so checks compare deltas.
         */
        static int ids;
        static int deleted;

        @Implementation
        protected static void glGenVertexArrays(int n, int[] out, int offset) {
            // Each call fills only the slot at offset, with ids starting at 1.
            out[offset] = ++ids;
        }

        @Implementation
        protected static void glDeleteVertexArrays(int n, int[] names, int offset) {
            deleted += n;
        }
    }

    @Implements(GLES20.class)
    public static class Gl20 extends ShadowGLES20 {
        static int ids;
        /**
         * Every shader source passed in, in call order; it is also static across tests.
         */
        static final List<String> sources = new ArrayList<>();

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            sources.add(source);
        }

        @Implementation
        protected static void glGenBuffers(int n, int[] out, int offset) {
            out[offset] = ++ids;
        }
    }

    /** The sphere MainActivity builds: zoom 3 on a fresh start, 1 when recreated, its grey pair, mask 110. */
    static SphereView view(float zoom) {
        return new SphereView(RuntimeEnvironment.getApplication(), new SceneState(zoom, "#a8b0ba", "#e4e8ee", 110));
    }

    /** Waits until the GL thread has run everything queued before. */
    static void await(SphereView view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // GLSurfaceView runs queued events in order, so the latch opens only after all earlier
        // events, including applyConfig's, have run. The 10-second timeout fails instead of
        // hanging.
        view.queueEvent(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** A renderer with a live pipeline on a 1080 x 2400 surface, one frame drawn. */
    static GalaxyRenderer drawing(SphereView view) {
        GalaxyRenderer r = view.renderer;
        // Null GL arguments are enough because every GL call goes through the static shadows.
        r.onSurfaceCreated(null, null);
        r.onSurfaceChanged(null, 1080, 2400);
        r.onDrawFrame(null);
        return r;
    }

    static void frames(GalaxyRenderer r, int count, long millis) {
        for (int i = 0; i < count; i++) {
            // The clock moves before each frame, so each frame sees exactly millis of elapsed
            // time.
            ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
            r.onDrawFrame(null);
        }
    }

    static float[] rgb(String hex) {
        float[] out = new float[3];
        MotionUtils.parseHexColor(hex, out);
        return out;
    }

    @Test
    public void applyConfigMergesMainActivitysUpdatesIntoTheRenderersScene() throws Exception {
        SphereView view = view(3f);
        view.applyConfig(new SphereConfigUpdate(2f, 1.2f, "#5fd49a", "#a8ecc8", SphereColorAnimation.RIPPLE, 5f, 623103));
        await(view);
        SceneState s = view.renderer.scene;
        // The zoom stays at the constructor's 3 under mask 623103, while intensity, bloom, speed,
        // both colours and the style come from the update.
        assertEquals(3f, s.zoom, 0f);
        assertEquals(2f, s.intensity, 0f);
        assertEquals(1.2f, s.bloom, 0f);
        assertEquals(5f, s.rotationSpeed, 0f);
        assertEquals("#5fd49a #a8ecc8 RIPPLE", s.primaryColor + " " + s.secondaryColor + " " + s.style);
        // After this update the colour transition is marked to restart.
        assertTrue(view.renderer.transition.restartPending);
        // A highlight-only change keeps the colours; applyStateInstant's mask also sets the zoom to 1.
        view.applyConfig(new SphereConfigUpdate(1f, 0.4f, null, null, null, 1f, 623103));
        await(view);
        s = view.renderer.scene;
        // Null colours and style leave the previous ones in place, while the numeric fields still
        // change.
        assertEquals("1.0 0.4 1.0 #5fd49a RIPPLE", s.intensity + " " + s.bloom + " " + s.rotationSpeed + " " + s.primaryColor + " " + s.style);
        view.applyConfig(new SphereConfigUpdate(1f, 0.4f, "#5fd49a", "#a8ecc8", SphereColorAnimation.FADE, 1f, 590319));
        await(view);
        assertEquals(1f, view.renderer.scene.zoom, 0f);
    }

    @Test
    public void framesCarryTheSpringsAndColourTransitionIntoTheUniforms() throws Exception {
        SphereView view = view(3f);
        GalaxyRenderer r = drawing(view);
        view.applyConfig(new SphereConfigUpdate(2f, 1.2f, "#5fd49a", "#a8ecc8", SphereColorAnimation.FADE, 5f, 590319));
        await(view);
        // One 100 ms frame moves zoom and intensity only part way toward their targets. The colour
        // transition reaches 0.1 with the old grey still as its start colour.
        frames(r, 1, 100);
        UniformBlock u = r.uniforms;
        assertTrue(r.zoom > 1f && r.zoom < 3f);
        assertTrue(u.intensity > 1f && u.intensity < 2f);
        assertEquals(0.1f, u.transitionProgress, 1e-5f);
        assertArrayEquals(rgb("#a8b0ba"), u.startPrimary, 0f);
        // Eighty 50 ms frames, four seconds, settle every spring on its target and finish the
        // transition. Its progress then reads 0, with the new colours as primary and secondary.
        frames(r, 80, 50);
        assertEquals(1f, r.zoom, 0f);
        assertEquals(2f, u.intensity, 0f);
        assertEquals(1.2f, u.bloom, 0f);
        assertEquals(0f, u.transitionProgress, 0f);
        assertArrayEquals(rgb("#5fd49a"), u.primary, 0f);
        assertArrayEquals(rgb("#a8ecc8"), u.secondary, 0f);
        assertEquals(MotionUtils.computeCameraDistance(0.45f, 1f), u.distance, 1e-4f);
        assertEquals(58000, u.particleCount);
        assertEquals(1080, r.pipeline.sceneTarget.width);
        // The scene target spans the full surface width, 1080, while the bright-pass target has
        // half the surface height, 1200 of 2400.
        assertEquals(1200, r.pipeline.bloomBrightTarget.height);
        float angle = r.angle;
        frames(r, 1, 50);
        // With rotation speed 5, one 50 ms frame adds 5 × 0.05 = 0.25 to the angle, and the time
        // uniform carries that angle.
        assertEquals(angle + 5f * 0.05f, r.angle, 1e-4f);
        assertEquals(r.angle, u.time, 0f);
    }

    @Test
    public void renderModeFollowsTheAnimatingStateUntilReleased() throws Exception {
        SphereView view = view(1f);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        GalaxyRenderer r = drawing(view);
        view.applyConfig(new SphereConfigUpdate(1f, 0.4f, null, null, null, 0f, 623103));
        await(view);
        // With rotation speed 0, once eighty frames have settled the springs nothing is animating.
        frames(r, 80, 50);
        // The main looper is idled so any mode change posted there has run before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.renderState);
        view.applyConfig(new SphereConfigUpdate(2f, 1.2f, null, null, null, 0f, 623103));
        await(view);
        // A new intensity target starts the springs again, and one frame is enough to switch back
        // to continuous rendering.
        frames(r, 1, 16);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
        // MainActivity.onDestroy: later changes leave the mode alone.
        view.released = true;
        // renderState is set to -1 so any later write would show. After release, the settling
        // frames leave both it and the mode untouched.
        view.renderState = -1;
        frames(r, 80, 50);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, view.renderState);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
    }

    @Test
    public void radiusIsKnownOnceTheSurfaceHasASize() {
        SphereView view = view(1f);
        // Before onSurfaceChanged there is no size, and the radius reads 0.
        assertEquals(0f, view.getRadius(), 0f);
        view.renderer.onSurfaceChanged(null, 1080, 2400);
        assertEquals(375.96f, view.getRadius(), 0.01f);
    }

    @Test
    public void shutdownReleasesThePipelineOnce() throws Exception {
        SphereView view = view(1f);
        GalaxyRenderer r = view.renderer;
        r.onSurfaceCreated(null, null);
        ParticleBloomRenderer pipeline = r.pipeline;
        int deleted = Gl30.deleted;
        // Two shutdown tasks are queued; the second finds no pipeline and must do nothing.
        view.queueEvent(new SphereShutdownTask(view, (byte) 1));
        view.queueEvent(new SphereShutdownTask(view, (byte) 1));
        await(view);
        assertNull(r.pipeline);
        assertTrue(pipeline.released);
        assertNull(pipeline.sceneTarget);
        // Only two vertex arrays are deleted across both tasks, and the pipeline drops its scene
        // target.
        assertEquals(2, Gl30.deleted - deleted);
        // Drawing after shutdown, with a null pipeline, must return without throwing.
        r.onDrawFrame(null);
    }
}
