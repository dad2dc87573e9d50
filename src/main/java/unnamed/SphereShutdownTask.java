/*
 * Shutdown work queued onto the sphere's GL thread, where GL deletions are valid.
 */
package unnamed;

/**
 * Runs on the sphere view's GL thread. Kind 1 releases the renderer's GL pipeline, deleting its
 * programs, buffers and targets while the context is current; a second run finds no pipeline and
 * does nothing.
 */
public final class SphereShutdownTask implements Runnable {
    public final SphereView view;
    public final byte kind;

    public SphereShutdownTask(SphereView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1 makes run() do nothing.
        if (this.kind == 1) {
            GalaxyRenderer renderer = this.view.renderer;
            ParticleBloomRenderer pipeline = renderer.pipeline;
            if (pipeline != null) {
                pipeline.release(true);
                // Clearing the field is what makes a repeated run find null and skip the release.
                renderer.pipeline = null;
            }
        }
    }
}
