/*
 * Draws a rotating sphere of 58,000 seeded particles with eased scene settings, color fades,
 * drag-and-fling rotation and a five-level bloom. The constructor builds the particle arrays once.
 * onSurfaceCreated builds a fresh ParticleBloomRenderer from those arrays, and onSurfaceChanged
 * records the view size. Each onDrawFrame advances springs, rotation and the color transition from
 * the measured time step, fills the shared UniformBlock and issues the GL passes. It then reports
 * through publishState whether anything is still moving, and needsAnotherFrame answers the same
 * question for the scene without drawing. zoom and the surface size are volatile fields; the rest
 * are plain fields read by the frame loop.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class GalaxyRenderer
implements
    GLSurfaceView.Renderer {
    /**
     * Caps the render resolution: the quality factor keeps the longer scaled side at or below this
     * many pixels, so a view 1280 CSS pixels long gets at most 2.0 before the 1.25 or 1.75 cap
     * applies.
     */
    private static final float VIRTUAL_REFERENCE_LONG_SIDE = 2560.0f;

    /**
     * Positions (three floats) and attributes (four floats) for each particle, built once and
     * handed to every new pipeline when the surface is recreated.
     */
    public final ParticleData particles;
    /**
     * Receives the animating flag through publishState, only when the flag changes.
     */
    public final ValueObserver listener;
    public final boolean opaqueBackground;
    public final float density;
    /**
     * Holds the start, current and target primary and secondary colors, plus fade timing; updated
     * in place each frame.
     */
    public final ColorTransition transition;
    /**
     * Eased values that chase the scene's zoom, intensity, size, bloom, motion, particle fraction
     * and rotation speed; drawing reads the spring values, not the scene's.
     */
    public final Springs springs;
    /**
     * Per-frame values gathered before the GL passes; the matrices and color arrays are
     * overwritten in place each frame.
     */
    public final UniformBlock uniforms;
    /**
     * Target settings; read on every frame and in needsAnotherFrame.
     */
    public SceneState scene;
    /**
     * GL objects; null until onSurfaceCreated, and onDrawFrame draws nothing while it is null.
     */
    public ParticleBloomRenderer pipeline;
    /**
     * Time of the previous frame; 0 makes the next frame use a zero step, so a pause, a resize or
     * a new surface is not counted as elapsed time.
     */
    public long lastFrameNanos;
    /**
     * Accumulated spin phase, advanced only while playing; sent as the time uniform and used for
     * the palette phases, starting at 9.
     */
    public float angle;
    /**
     * Orientation as a quaternion, turned by the fling velocity and passed into the view matrix
     * each frame.
     */
    public final float[] rotation = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * While true the fling does not decay, and the spin is zeroed once no touch has been recorded
     * for 70 ms.
     */
    public boolean touching;
    /**
     * Fling angular velocity per second on each axis; it decays after release and drops to 0 once
     * its combined size is under 0.001.
     */
    public float spinX;
    public float spinY;
    /**
     * Copied from the zoom spring each frame.
     */
    public volatile float zoom;
    public long lastTouchNanos;
    /**
     * Counts of frames and of frames over 40 ms, collected in 150-frame windows while spinning.
     */
    public int frameCount;
    public int longFrameCount;
    /**
     * Once true, the lighter settings stay in force; the sampling below only runs while it is
     * false, so this class never sets it back.
     */
    public boolean settled;
    /**
     * Kept at 1 or more so the CSS size and the aspect ratio never divide by zero.
     */
    public int viewWidth = 1;
    public int viewHeight = 1;
    /**
     * Raw surface size clamped at 0; unlike viewWidth it can be 0.
     */
    public volatile int surfaceWidth;
    public volatile int surfaceHeight;
    /**
     * Last flag sent to the listener; null forces the next publishState call to report.
     */
    public Boolean renderActive;

    /**
     * Lays out the particles with a fixed seed, 47237, so every instance gets the same layout. It
     * then normalizes the scene and seeds the springs and the color transition from it.
     */
    public GalaxyRenderer(SceneState initialScene, boolean opaqueBackground, float density, ValueObserver listener) {
        this.density = density;
        this.listener = listener;
        RandomSeed seed = new RandomSeed();
        seed.seed = 47237;
        RandomStream rng = new RandomStream(seed);
        // 58,000 × 3 = 174,000 position floats and 58,000 × 4 = 232,000 attribute floats.
        float[] positions = new float[174000];
        float[] attributes = new float[232000];
        // About a fifth of the particles fill the inner sphere, the rest lie in a thin shell
        for (int index = 0; index < 58000; index++) {
            float lobeRandom;
            // Draws are taken from rng in a fixed order, so adding or removing any draw moves
            // every later particle.
            if (((Number) rng.next()).floatValue() < 0.2f) {
                lobeRandom = 1.0f;
            } else {
                lobeRandom = 0.0f;
            }
            // A uniform height in [-1, 1] with a uniform angle spreads points evenly over the
            // sphere's surface; horizontal is the ring radius at that height.
            float height = ((Number) rng.next()).floatValue() * 2.0f - 1.0f;
            float theta = (float) (((Number) rng.next()).doubleValue() * 3.141592653589793 * 2.0);
            float horizontal = (float) Math.sqrt(Math.max(0.0f, 1.0f - height * height));
            float radius;
            if (lobeRandom == 1.0f) {
                // The cube root of a uniform draw spreads inner points evenly through the volume,
                // out to radius 0.96.
                radius = (float) Math.cbrt(((Number) rng.next()).floatValue()) * 0.96f;
            } else {
                // Shell radius is 0.987 ± 0.014, so it lies between 0.973 and 1.001.
                radius = (((Number) rng.next()).floatValue() - 0.5f) * 0.028f + 0.987f;
            }
            int base = index * 3;
            double thetaRadians = theta;
            positions[base] = (float) Math.cos(thetaRadians) * horizontal * radius;
            positions[base + 1] = height * radius;
            positions[base + 2] = horizontal * (float) Math.sin(thetaRadians) * radius;
            // index << 2 is index × 4, the attribute stride.
            int attributeIndex = index << 2;
            attributes[attributeIndex] = ((Number) rng.next()).floatValue();
            attributes[attributeIndex + 1] = ((Number) rng.next()).floatValue();
            attributes[attributeIndex + 2] = ((Number) rng.next()).floatValue();
            // The fourth attribute is 1 for inner-sphere particles and 0 for shell particles.
            attributes[attributeIndex + 3] = lobeRandom;
        }
        this.particles = new ParticleData(positions, attributes);
        SceneState normalized = SceneFactory.createScene(initialScene);
        this.scene = normalized;
        this.opaqueBackground = opaqueBackground;
        this.zoom = normalized.zoom;
        this.angle = 9.0f;
        this.uniforms = new UniformBlock();
        this.transition = new ColorTransition(this.scene);
        this.springs = new Springs(this.scene);
    }

    /**
     * Returns false only when nothing would change on screen. That means no spin, no fling and no
     * color fade, no spring still moving, and every spring within 0.0005 of its scene value;
     * rotation speed only counts while playing.
     */
    public final boolean needsAnotherFrame() {
        SceneState scene = this.scene;
        SpherePlayback playback = scene.playback;
        float rotationSpeed = scene.rotationSpeed;
        Springs springs = this.springs;
        // While playing, a positive eased or target rotation speed always needs frames.
        if ((playback != SpherePlayback.PLAYING
            || !(springs.rotationSpeed.value > 0.0f)
            && !(rotationSpeed > 0.0f))
            && this.spinX == 0.0f
            && this.spinY == 0.0f
            && !this.transition.active) {
            Spring rotate = springs.rotationSpeed;
            Spring motion = springs.motion;
            Spring dim = springs.bloom;
            Spring size = springs.size;
            Spring local = springs.particleFraction;
            Spring intensity = springs.intensity;
            Spring near = springs.zoom;
            // Both the moving flags and the gap to the scene value must be clear; e.g. a zoom
            // spring at 0.9996 against a target of 1.0 is 0.0004 away and counts as settled.
            if (!near.moving && !intensity.moving && !local.moving && !size.moving && !dim.moving && !motion.moving
                && (playback != SpherePlayback.PLAYING || !rotate.moving)
                && !(Math.abs(scene.zoom - near.value) > 0.0005f)
                && !(Math.abs(scene.intensity - intensity.value) > 0.0005f)
                && !(Math.abs(scene.particleFraction - local.value) > 0.0005f)
                && !(Math.abs(scene.size - size.value) > 0.0005f)
                && !(Math.abs(scene.bloom - dim.value) > 0.0005f)
                && !(Math.abs(scene.motion - motion.value) > 0.0005f)
                && (playback != SpherePlayback.PLAYING || !(Math.abs(rotationSpeed - rotate.value) > 0.0005f))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Forwards the flag only when it differs from the last one sent; starting from null, the
     * sequence true, true, false calls the listener twice.
     */
    public final void publishState(boolean checkAnimating) {
        if (Intrinsics.areEqual(this.renderActive, checkAnimating)) return;
        this.renderActive = Boolean.valueOf(checkAnimating);
        this.listener.invoke((Boolean)checkAnimating);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Drops the previous pipeline before building a new one from the same particle arrays.
        if (this.pipeline != null) {
            this.pipeline.release(false);
        }
        this.pipeline = new ParticleBloomRenderer(this.particles.positions, this.particles.attributes);
        // A zero step on the first frame, and a cleared renderActive so that frame reports its
        // state afresh.
        this.lastFrameNanos = 0L;
        this.renderActive = null;
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Width and height stay at 1 or more for later divisions; clearing the timestamp keeps the
        // resize pause out of the next step.
        this.viewWidth = Math.max(1, width);
        this.viewHeight = Math.max(1, height);
        this.surfaceWidth = Math.max(0, width);
        this.surfaceHeight = Math.max(0, height);
        this.lastFrameNanos = 0L;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        ParticleBloomRenderer pipeline = this.pipeline;
        if (pipeline == null) {
            return;
        }
        long now = SystemClock.elapsedRealtimeNanos();
        // Density is raised to at least 0.5, and CSS size is device pixels over density; e.g. 1080
        // / 2.75 ≈ 392.7.
        float pixelRatio = Math.max(0.5f, this.density);
        float cssWidth = Math.max(1.0f, (float)this.viewWidth / pixelRatio);
        float cssHeight = Math.max(1.0f, (float)this.viewHeight / pixelRatio);
        // Narrow views and devices that kept dropping frames use the lighter settings
        boolean mobile = cssWidth <= 700.0f || this.settled;
        // For example, 1440×3120 at density 3.5 gives CSS ≈ 411×891, which counts as mobile.
        // Quality is then min(3.5, 1.25, 2560/891 ≈ 2.87) = 1.25, so the scene renders at about
        // 514×1114.
        float qualityLimit = Math.min(pixelRatio, Math.min(mobile ? 1.25f : 1.75f, VIRTUAL_REFERENCE_LONG_SIDE / Math.max(cssWidth, cssHeight)));
        int scaledWidth = MathKt.roundToInt(cssWidth * qualityLimit);
        int scaledHeight = MathKt.roundToInt(cssHeight * qualityLimit);
        // Targets are resized only when the scaled size changes; the bloom chain starts at half
        // the scene size and halves again for each level.
        if (!pipeline.released) {
            int targetWidth = Math.max(1, scaledWidth);
            int targetHeight = Math.max(1, scaledHeight);
            if (pipeline.viewportWidth != targetWidth || pipeline.viewportHeight != targetHeight) {
                pipeline.viewportWidth = targetWidth;
                pipeline.viewportHeight = targetHeight;
                RenderTarget sceneTarget = pipeline.sceneTarget;
                if (sceneTarget != null) {
                    ParticleBloomRenderer.resizeTexture(sceneTarget, targetWidth, targetHeight, pipeline.sceneInternalFormat, pipeline.sceneFormat, pipeline.sceneType);
                }
                // E.g. 514×1114 gives a 257×557 bright pass, and the five blur levels are 257×557,
                // 129×279, 65×140, 33×70 and 17×35, with halves rounded up.
                int levelWidth = Math.max(1, MathKt.roundToInt(targetWidth / 2.0f));
                int levelHeight = Math.max(1, MathKt.roundToInt(targetHeight / 2.0f));
                RenderTarget halfTarget = pipeline.bloomBrightTarget;
                if (halfTarget != null) {
                    ParticleBloomRenderer.resizeTexture(halfTarget, levelWidth, levelHeight, pipeline.sceneInternalFormat, pipeline.sceneFormat, pipeline.sceneType);
                }
                for (int level = 0; level < 5; level++) {
                    // The A and B targets share one size per level, since the horizontal pass
                    // writes A and the vertical pass writes B.
                    ParticleBloomRenderer.resizeTexture((RenderTarget) pipeline.bloomMipTargetsA.get(level), levelWidth, levelHeight, pipeline.sceneInternalFormat, pipeline.sceneFormat, pipeline.sceneType);
                    ParticleBloomRenderer.resizeTexture((RenderTarget) pipeline.bloomMipTargetsB.get(level), levelWidth, levelHeight, pipeline.sceneInternalFormat, pipeline.sceneFormat, pipeline.sceneType);
                    levelWidth = Math.max(1, MathKt.roundToInt(levelWidth / 2.0f));
                    levelHeight = Math.max(1, MathKt.roundToInt(levelHeight / 2.0f));
                }
            }
        }
        // The measured time drives the springs and the color fade; rotation and fling use dt,
        // capped at 0.05 s, so a 0.3 s stall advances them by only 0.05 s.
        float elapsed = this.lastFrameNanos != 0L ? Math.max(0.0f, (float)(now - this.lastFrameNanos) / 1.0E9f) : 0.0f;
        float dt = Math.min(elapsed, 0.05f);
        // The result feeds the animating flag sent at the end of the frame.
        boolean springMoving = this.springs.update(this.scene, elapsed);
        this.zoom = this.springs.zoom.value;
        // Rotation advances only while playing and the eased speed is positive; e.g. speed 0.2 at
        // dt 0.016 adds 0.0032.
        boolean spinning = this.scene.playback == SpherePlayback.PLAYING && this.springs.rotationSpeed.value > 0.0f;
        if (spinning) {
            this.angle += this.springs.rotationSpeed.value * dt;
        }
        float aspect = cssWidth / cssHeight;
        float distance = MotionUtils.computeCameraDistance(aspect, this.springs.zoom.value);
        // 0.3249197 is tan(18°), half of the vertical field of view
        float halfViewHeight = 0.3249197f * distance;
        // Offsets are fractions of the visible half-extent at the camera distance, so offsetX 1
        // shifts by half the view width.
        float offsetX = this.scene.offsetX * (halfViewHeight * aspect);
        float offsetY = this.scene.offsetY * halfViewHeight;
        // Perspective projection with a 36° vertical field of view
        float[] projection = this.uniforms.projectionMatrix;
        // 3.0776834 is 1/tan(18°), divided by the aspect ratio for x.
        projection[0] = 3.0776834f / aspect;
        projection[1] = 0.0f;
        projection[2] = 0.0f;
        projection[3] = 0.0f;
        projection[4] = 0.0f;
        projection[5] = 3.0776834f;
        projection[6] = 0.0f;
        projection[7] = 0.0f;
        projection[8] = 0.0f;
        projection[9] = 0.0f;
        // These depth terms match near 0.1 and far 40: (40.1)/(−39.9) = −1.0050125 and 8/(−39.9) =
        // −0.20050125, in column-major order.
        projection[10] = -1.0050125f;
        projection[11] = -1.0f;
        projection[12] = 0.0f;
        projection[13] = 0.0f;
        projection[14] = -0.20050125f;
        projection[15] = 0.0f;
        float depth = -distance;
        // Built before any fling, so a still or touched sphere still gets this frame's offsets and
        // distance.
        MotionUtils.buildTransformMatrix(this.uniforms.viewMatrix, this.rotation, offsetX, offsetY, depth);
        if (this.touching) {
            // A finger held still with no touch recorded for 70 ms (70,000,000 ns) has its spin
            // zeroed, leaving no fling on release.
            if (now - this.lastTouchNanos > 70000000L) {
                this.spinX = 0.0f;
                this.spinY = 0.0f;
            }
        } else if ((this.spinX != 0.0f || this.spinY != 0.0f) && dt > 0.0f) {
            // The view matrix is rebuilt after the rotation so this frame shows the new
            // orientation.
            MotionUtils.rotateQuaternion(this.rotation, this.spinX * dt, this.spinY * dt);
            MotionUtils.buildTransformMatrix(this.uniforms.viewMatrix, this.rotation, offsetX, offsetY, depth);
            // Fling velocity decays exponentially once the finger is lifted
            float frameDelta = (float)Math.exp((double)(dt * -3.8f));
            // E.g. at dt 0.016 the velocity keeps exp(−0.0608) ≈ 0.941 of itself each frame.
            this.spinX *= frameDelta;
            this.spinY *= frameDelta;
            if (Math.hypot(this.spinX, this.spinY) < 0.001) {
                this.spinX = 0.0f;
                this.spinY = 0.0f;
            }
        }
        // Set after the fling step; cleared at the end of the frame when nothing is animating.
        this.lastFrameNanos = now;
        ColorTransition baseTransition = this.transition;
        SceneState state = this.scene;
        float[] targetSecondary = baseTransition.targetSecondary;
        float[] targetPrimary = baseTransition.targetPrimary;
        String secondaryHex = state.secondaryColor;
        boolean animateColors = state.animateColors;
        String primaryHex = state.primaryColor;
        // Colors are compared as hex strings, so a change of letter case alone counts as a change.
        boolean colorsChanged = !(Intrinsics.areEqual(baseTransition.primaryHex, primaryHex) && Intrinsics.areEqual(baseTransition.secondaryHex, secondaryHex));
        SphereColorAnimation style = state.style;
        boolean styleChanged = baseTransition.style != style;
        // The restart request is consumed here, so a request made between frames fires once.
        boolean restart = baseTransition.restartPending;
        baseTransition.restartPending = false;
        if (styleChanged) {
            baseTransition.style = style;
        }
        if (colorsChanged) {
            baseTransition.primaryHex = primaryHex;
            baseTransition.secondaryHex = secondaryHex;
            MotionUtils.parseHexColor(primaryHex, targetPrimary);
            MotionUtils.parseHexColor(baseTransition.secondaryHex, targetSecondary);
        }
        // A restart fades from the current colors to the targets even with animateColors off, and
        // is marked forced so later checks keep it running.
        if (restart) {
            Vectors.copy(baseTransition.currentPrimary, baseTransition.startPrimary);
            Vectors.copy(baseTransition.currentSecondary, baseTransition.startSecondary);
            baseTransition.elapsed = 0.0f;
            baseTransition.active = true;
            baseTransition.forced = true;
        } else if (colorsChanged) {
            // Without animation, new colors apply at once and any fade ends.
            if (animateColors) {
                Vectors.copy(baseTransition.currentPrimary, baseTransition.startPrimary);
                Vectors.copy(baseTransition.currentSecondary, baseTransition.startSecondary);
                baseTransition.elapsed = 0.0f;
                baseTransition.active = true;
                baseTransition.forced = false;
            } else {
                Vectors.copy(baseTransition.targetPrimary, baseTransition.currentPrimary);
                Vectors.copy(baseTransition.targetSecondary, baseTransition.currentSecondary);
                baseTransition.active = false;
                baseTransition.elapsed = 0.0f;
                baseTransition.forced = false;
            }
        } else if (styleChanged && baseTransition.active) {
            if (!animateColors && !baseTransition.forced) {
                Vectors.copy(baseTransition.targetPrimary, baseTransition.currentPrimary);
                Vectors.copy(baseTransition.targetSecondary, baseTransition.currentSecondary);
                baseTransition.active = false;
                baseTransition.elapsed = 0.0f;
                baseTransition.forced = false;
            } else {
                Vectors.copy(baseTransition.currentPrimary, baseTransition.startPrimary);
                Vectors.copy(baseTransition.currentSecondary, baseTransition.startSecondary);
                baseTransition.elapsed = 0.0f;
                baseTransition.active = true;
            }
        }
        float progress;
        if (baseTransition.active) {
            // Turning animateColors off during an unforced fade ends it at the targets on this
            // frame.
            if (!animateColors && !baseTransition.forced) {
                Vectors.copy(baseTransition.targetPrimary, baseTransition.currentPrimary);
                Vectors.copy(baseTransition.targetSecondary, baseTransition.currentSecondary);
                baseTransition.active = false;
                progress = 0.0f;
                baseTransition.elapsed = 0.0f;
                baseTransition.forced = false;
            } else {
                // Fade steps are capped at 0.1 s and the duration is at least 0.05 s; e.g. 0.2 s
                // into a 0.8 s fade gives progress 0.25, eased to 4 × 0.25³ = 0.0625.
                baseTransition.elapsed += Math.min(Math.max(0.0f, elapsed), 0.1f);
                float duration = Math.max(0.05f, state.colorTransitionSeconds);
                progress = Math.min(1.0f, baseTransition.elapsed / duration);
                float clamped = MotionUtils.clampFloat(progress, 0.0f, 1.0f);
                // Ease-in-out cubic
                float eased;
                if (clamped < 0.5f) {
                    eased = 4.0f * clamped * clamped * clamped;
                } else {
                    // The second half mirrors the first: progress 0.75 gives 1 − 0.5³/2 = 0.9375.
                    eased = 1.0f - (float)Math.pow((double)(clamped * -2.0f + 2.0f), 3.0) / 2.0f;
                }
                MotionUtils.interpolateVector3(baseTransition.currentPrimary, baseTransition.startPrimary, targetPrimary, eased);
                MotionUtils.interpolateVector3(baseTransition.currentSecondary, baseTransition.startSecondary, targetSecondary, eased);
                // At completion progress returns to 0, so the uniform is 0 whenever no fade is
                // running.
                if (progress >= 1.0f) {
                    Vectors.copy(baseTransition.targetPrimary, baseTransition.currentPrimary);
                    Vectors.copy(baseTransition.targetSecondary, baseTransition.currentSecondary);
                    baseTransition.active = false;
                    baseTransition.elapsed = 0.0f;
                    baseTransition.forced = false;
                    progress = 0.0f;
                }
            }
        } else {
            progress = 0.0f;
        }
        // Read after the update, so a fade that just finished no longer counts as animating.
        boolean transitioning = this.transition.active;
        byte styleCode = this.scene.style.code;
        // Three palette entries are taken at phases 2.4 and 5.2 behind the spin angle.
        PaletteCycle.fill(this.angle, this.uniforms.palette0);
        PaletteCycle.fill(this.angle - 2.4f, this.uniforms.palette1);
        PaletteCycle.fill(this.angle - 5.2f, this.uniforms.palette2);
        // Mobile draws at most 22,000 of the 58,000 uploaded particles, always the first ones in
        // buffer order; e.g. fraction 0.5 on mobile draws 11,000.
        int maxParticles = mobile ? 22000 : 58000;
        int scaledCount = MotionUtils.clampInt(MathKt.roundToInt(maxParticles * this.springs.particleFraction.value), 0, maxParticles);
        this.uniforms.particleCount = scaledCount;
        this.uniforms.time = this.angle;
        this.uniforms.quality = qualityLimit;
        // Scale follows the short CSS side over 900, kept within [0.73, 1.25]; e.g. 411 gives
        // 0.457, which is raised to 0.73.
        this.uniforms.scale = Math.max(0.73f, Math.min(Math.min(cssWidth, cssHeight) / 900.0f, 1.25f));
        // On mobile, point size is multiplied by 1.27.
        this.uniforms.pointSize = this.springs.size.value * (mobile ? 1.27f : 1.0f);
        this.uniforms.intensity = this.springs.intensity.value;
        this.uniforms.motion = this.springs.motion.value;
        this.uniforms.distance = distance;
        Vectors.copy(this.transition.currentPrimary, this.uniforms.primary);
        Vectors.copy(this.transition.currentSecondary, this.uniforms.secondary);
        Vectors.copy(this.transition.startPrimary, this.uniforms.startPrimary);
        Vectors.copy(this.transition.startSecondary, this.uniforms.startSecondary);
        Vectors.copy(this.transition.targetPrimary, this.uniforms.targetPrimary);
        Vectors.copy(this.transition.targetSecondary, this.uniforms.targetSecondary);
        this.uniforms.style = styleCode;
        this.uniforms.transitionProgress = progress;
        this.uniforms.bloom = this.springs.bloom.value;
        this.uniforms.opaqueBackground = this.opaqueBackground;
        this.uniforms.viewportWidth = this.viewWidth;
        this.uniforms.viewportHeight = this.viewHeight;
        // Converts the corner radius from CSS to device pixels for the final composite.
        this.uniforms.cornerRadiusPx = this.scene.cornerRadius * pixelRatio;
        UniformBlock block = this.uniforms;
        ArrayList blurResults = pipeline.bloomMipTargetsB;
        ArrayList blurTargets = pipeline.bloomMipTargetsA;
        // Drawing happens only when the pipeline is live and every target and program exists;
        // otherwise the frame still updates state and reports.
        if (!pipeline.released) {
            RenderTarget sceneTarget = pipeline.sceneTarget;
            if (sceneTarget != null) {
                int sceneTexture = sceneTarget.texture;
                RenderTarget halfTarget = pipeline.bloomBrightTarget;
                if (halfTarget != null) {
                    ParticleProgram particleUniforms = pipeline.particleMaterial;
                    if (particleUniforms != null) {
                        BloomCompositeProgram combineUniforms = pipeline.bloomCompositeDrawer;
                        if (combineUniforms != null) {
                            FinalCompositeProgram outputUniforms = pipeline.finalCompositeDrawer;
                            if (outputUniforms != null) {
                                // Additive particle pass into the scene target
                                GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                                GLES20.glDepthMask(false);
                                GLES20.glDisable(GLES20.GL_CULL_FACE);
                                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sceneTarget.framebuffer);
                                GLES20.glViewport(0, 0, pipeline.viewportWidth, pipeline.viewportHeight);
                                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                                GLES20.glEnable(GLES20.GL_BLEND);
                                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD);
                                // Color adds the source weighted by its alpha and alpha adds
                                // unweighted, so overlapping particles brighten the target.
                                GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE, GLES20.GL_ONE);
                                GLES20.glUseProgram(pipeline.particleProgram);
                                GLES20.glUniformMatrix4fv(particleUniforms.viewMatrix, 1, false, block.viewMatrix, 0);
                                GLES20.glUniformMatrix4fv(particleUniforms.projectionMatrix, 1, false, block.projectionMatrix, 0);
                                GLES20.glUniform1f(particleUniforms.time, block.time);
                                GLES20.glUniform1f(particleUniforms.quality, block.quality);
                                GLES20.glUniform1f(particleUniforms.scale, block.scale);
                                GLES20.glUniform1f(particleUniforms.pointSize, block.pointSize);
                                GLES20.glUniform1f(particleUniforms.intensity, block.intensity);
                                GLES20.glUniform1f(particleUniforms.motion, block.motion);
                                GLES20.glUniform1f(particleUniforms.distance, block.distance);
                                GLES20.glUniform3fv(particleUniforms.primary, 1, block.primary, 0);
                                GLES20.glUniform3fv(particleUniforms.secondary, 1, block.secondary, 0);
                                GLES20.glUniform3fv(particleUniforms.startPrimary, 1, block.startPrimary, 0);
                                GLES20.glUniform3fv(particleUniforms.startSecondary, 1, block.startSecondary, 0);
                                GLES20.glUniform3fv(particleUniforms.targetPrimary, 1, block.targetPrimary, 0);
                                GLES20.glUniform3fv(particleUniforms.targetSecondary, 1, block.targetSecondary, 0);
                                GLES20.glUniform1i(particleUniforms.style, block.style);
                                GLES20.glUniform1f(particleUniforms.transitionProgress, block.transitionProgress);
                                GLES20.glUniform3fv(particleUniforms.palette0, 1, block.palette0, 0);
                                GLES20.glUniform3fv(particleUniforms.palette1, 1, block.palette1, 0);
                                GLES20.glUniform3fv(particleUniforms.palette2, 1, block.palette2, 0);
                                GLES30.glBindVertexArray(pipeline.particleVao);
                                int particleCount = block.particleCount;
                                if (particleCount > 0) {
                                    GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particleCount);
                                }
                                GLES20.glDisable(GLES20.GL_BLEND);
                                // The fullscreen VAO stays bound for every later pass, each
                                // drawing three vertices.
                                GLES30.glBindVertexArray(pipeline.fullscreenVao);
                                int bloomEnabled = block.bloom > 0.0f ? 1 : 0;
                                if (bloomEnabled != 0) {
                                    // Downsample the scene, then blur it at five shrinking sizes
                                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, halfTarget.framebuffer);
                                    GLES20.glViewport(0, 0, halfTarget.width, halfTarget.height);
                                    // The high-pass writes the scene into the half-size target,
                                    // which is the first blur source.
                                    GLES20.glUseProgram(pipeline.highPassProgram);
                                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sceneTexture);
                                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
                                    RenderTarget source = halfTarget;
                                    // Each level blurs horizontally from its source into A, then
                                    // vertically from A into B. B becomes the next level's source,
                                    // so every level blurs the previous level's result.
                                    for (int level = 0; level < 5; level++) {
                                        int sourceTexture = source.texture;
                                        BlurProgram blurPass = (BlurProgram) pipeline.blurPasses.get(level);
                                        RenderTarget horizontal = (RenderTarget) blurTargets.get(level);
                                        source = (RenderTarget) blurResults.get(level);
                                        // Texel size comes from this level's A target, which has
                                        // the same size as B.
                                        float texelWidth = 1.0f / horizontal.width;
                                        float texelHeight = 1.0f / horizontal.height;
                                        int directionLocation = blurPass.direction;
                                        GLES20.glUseProgram(blurPass.program);
                                        GLES20.glUniform2f(blurPass.texelSize, texelWidth, texelHeight);
                                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, horizontal.framebuffer);
                                        GLES20.glViewport(0, 0, horizontal.width, horizontal.height);
                                        GLES20.glUniform2f(directionLocation, 1.0f, 0.0f);
                                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture);
                                        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
                                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, source.framebuffer);
                                        GLES20.glViewport(0, 0, source.width, source.height);
                                        GLES20.glUniform2f(directionLocation, 0.0f, 1.0f);
                                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, horizontal.texture);
                                        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
                                    }
                                    // Combine all blur levels into the first blur target
                                    RenderTarget combined = (RenderTarget) blurTargets.get(0);
                                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, combined.framebuffer);
                                    GLES20.glViewport(0, 0, combined.width, combined.height);
                                    GLES20.glUseProgram(pipeline.bloomCompositeProgramId);
                                    GLES20.glUniform1f(combineUniforms.topOrStrength, block.bloom * 3.0f);
                                    for (int level = 0; level < 5; level++) {
                                        // Binds the five B results to units 0–4; A level 0 is the
                                        // draw target, so it is not bound for reading.
                                        GLES20.glActiveTexture(level + GLES20.GL_TEXTURE0);
                                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ((RenderTarget) blurResults.get(level)).texture);
                                    }
                                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
                                }
                                // The final pass draws to the default framebuffer at the full view
                                // size rather than the scaled render size.
                                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                                GLES20.glViewport(0, 0, block.viewportWidth, block.viewportHeight);
                                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                                GLES20.glUseProgram(pipeline.finalCompositeProgramId);
                                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sceneTexture);
                                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                                // Without bloom, the scene texture also fills unit 1, so that unit
                                // still has a texture bound.
                                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bloomEnabled != 0 ? ((RenderTarget) blurTargets.get(0)).texture : sceneTexture);
                                GLES20.glUniform1i(outputUniforms.bloomEnabled, bloomEnabled);
                                GLES20.glUniform1i(outputUniforms.opaqueBackground, block.opaqueBackground ? 1 : 0);
                                GLES20.glUniform2f(outputUniforms.resolution, block.viewportWidth, block.viewportHeight);
                                GLES20.glUniform1f(outputUniforms.cornerRadiusPx, block.cornerRadiusPx);
                                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
                                // Leaves no VAO or program bound after the frame.
                                GLES30.glBindVertexArray(0);
                                GLES20.glUseProgram(0);
                            }
                        }
                    }
                }
            }
        }
        // While spinning, switch to the lighter settings for good if most frames run long
        if (spinning && !this.settled && elapsed > 0.0f && elapsed < 0.5f) {
            // Only steps between 0 and 0.5 s are sampled, so pauses are ignored; steps over 0.04 s
            // count as long.
            int frames = ++this.frameCount;
            if (elapsed > 0.04f) {
                ++this.longFrameCount;
            }
            // Over a 150-frame window, 101 long frames switch to the lighter settings and 100 do
            // not; either way the counts restart.
            if (frames >= 150) {
                this.settled = this.longFrameCount > 100;
                this.frameCount = 0;
                this.longFrameCount = 0;
            }
        }
        // Spin, touch, fling, a fade or a moving spring each keep the frame loop animating.
        boolean animating = spinning || this.touching || this.spinX != 0.0f || this.spinY != 0.0f || transitioning || springMoving;
        if (!animating) {
            // Clearing the timestamp makes the next frame start from a zero step instead of the
            // idle gap.
            this.lastFrameNanos = 0L;
        }
        this.publishState(animating);
    }
}
