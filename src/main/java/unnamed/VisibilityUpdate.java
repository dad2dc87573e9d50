/*
 * Main-thread switch between the two render modes.
 */
package unnamed;

import android.opengl.GLSurfaceView;

/**
 * Posted to the sphere view when the renderer starts or stops animating: renders continuously
 * while animating and only on request otherwise. Does nothing once the view is released.
 */
public final class VisibilityUpdate implements Runnable {
    public final SphereView view;
    public final boolean animating;

    public VisibilityUpdate(SphereView view, boolean animating) {
        this.view = view;
        this.animating = animating;
    }

    @Override
    public final void run() {
        SphereView view = this.view;
        if (view.released) {
            return;
        }
        int mode = this.animating ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY;
        // setRenderMode is called only on a real change, so repeated posts with the same state do
        // nothing.
        if (view.renderState != mode) {
            view.renderState = mode;
            view.setRenderMode(mode);
        }
    }
}
