/*
 * Hosts the particle sphere and feeds it from the main thread, always through the GL thread.
 * applyConfig merges each partial update into the scene kept here, normalizes it and queues the
 * result for the renderer. Touch events become rotation and spin values, captured on the main
 * thread and applied in queued lambdas. renderState and released are read by VisibilityUpdate to
 * switch the render mode.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * The particle sphere: an OpenGL ES 3 surface drawn by a GalaxyRenderer. It renders continuously
 * while the renderer reports that something moves and only on request once everything rests (the
 * renderer's listener posts a VisibilityUpdate on each change). Configuration changes and drags
 * reach the renderer on the GL thread.
 */
public final class SphereView extends GLSurfaceView {
    public final GalaxyRenderer renderer;
    /** Set once the GL pipeline is being shut down; render-mode changes stop then. */
    public boolean released;
    /** The render mode last set: RENDERMODE_WHEN_DIRTY, RENDERMODE_CONTINUOUSLY, or -1 once released. */
    public int renderState;
    /** The configuration as last applied, on the main thread. */
    private SceneState scene;
    private boolean interactive = true;
    private float touchX;
    private float touchY;
    private long touchTime;

    public SphereView(Context context, SceneState scene) {
        super(context);
        this.scene = scene;
        // The EGL context version and config chooser must be set before setRenderer, which starts
        // the GL thread.
        setEGLContextClientVersion(3);
        // The final pass writes alpha, so the surface keeps an alpha channel.
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.renderer = new GalaxyRenderer(scene, false, getResources().getDisplayMetrics().density, new ValueObserver(this, (byte) 2));
        setRenderer(this.renderer);
        // This matches GLSurfaceView's default render mode, so the first VisibilityUpdate that
        // asks for continuous mode changes nothing.
        this.renderState = RENDERMODE_CONTINUOUSLY;
    }

    /**
     * Merges the update's non-null fields into the scene and hands the result to the renderer. A
     * colour animation in the update replays the colour transition even when the colours stay.
     */
    public final void applyConfig(SphereConfigUpdate update) {
        SceneState merged = this.scene.merge(update);
        this.scene = merged;
        if (update.interactive != null) {
            this.interactive = update.interactive;
        }
        // Normalizing on the main thread lets the GL thread receive a finished scene.
        final SceneState normalized = SceneFactory.createScene(merged);
        final boolean restart = update.colorAnimation != null;
        final GalaxyRenderer renderer = this.renderer;
        // The lambda reads only final locals, so the GL thread applies exactly this call's scene
        // even if another update arrives before it runs.
        queueEvent(() -> {
            renderer.scene = normalized;
            if (restart) {
                renderer.transition.restartPending = true;
            }
        });
        // In RENDERMODE_WHEN_DIRTY nothing redraws without this request, so the new scene would
        // not show until something else triggered a frame.
        requestRender();
    }

    /** The sphere's on-screen radius in px at the current zoom; 0 before the surface has a size. */
    public final float getRadius() {
        GalaxyRenderer renderer = this.renderer;
        return MotionUtils.computeSphereRadius(renderer.surfaceWidth, renderer.surfaceHeight, renderer.zoom);
    }

    /**
     * Dragging turns the sphere, one radian per radius of travel; on release it keeps spinning at
     * the drag's last speed, which the renderer lets decay.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.interactive || this.released) {
            return super.onTouchEvent(event);
        }
        final GalaxyRenderer renderer = this.renderer;
        // Captured here rather than in the lambda, so lastTouchNanos records when the event was
        // handled, not when the GL thread got to it.
        final long now = SystemClock.elapsedRealtimeNanos();
        float x = event.getX();
        float y = event.getY();
        long time = event.getEventTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                queueEvent(() -> {
                    renderer.touching = true;
                    renderer.spinX = 0.0f;
                    renderer.spinY = 0.0f;
                    renderer.lastTouchNanos = now;
                });
                break;
            case MotionEvent.ACTION_MOVE: {
                // Dividing by at least 1 avoids a division by zero before the surface has a size.
                // For example, with a 200 px radius a 50 px drag turns the sphere 0.25 rad.
                float perPixel = 1.0f / Math.max(1.0f, getRadius());
                final float angleY = (x - this.touchX) * perPixel;
                final float angleX = (y - this.touchY) * perPixel;
                // Event times are in milliseconds. A 0.25 rad step over 16 ms gives 0.016 s, so
                // the spin is about 15.6 rad/s.
                final float seconds = (time - this.touchTime) / 1000.0f;
                queueEvent(() -> {
                    MotionUtils.rotateQuaternion(renderer.rotation, angleY, angleX);
                    // Two events with the same timestamp would divide by zero, so in that case the
                    // previous spin stays.
                    if (seconds > 0.0f) {
                        renderer.spinX = angleY / seconds;
                        renderer.spinY = angleX / seconds;
                    }
                    renderer.lastTouchNanos = now;
                });
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                queueEvent(() -> renderer.touching = false);
                break;
            default:
                // Other actions, such as extra pointers, are consumed but leave the last touch
                // point and time unchanged.
                return true;
        }
        // Stored for every handled action, so ACTION_DOWN sets the origin that the first
        // ACTION_MOVE measures from.
        this.touchX = x;
        this.touchY = y;
        this.touchTime = time;
        requestRender();
        return true;
    }
}
