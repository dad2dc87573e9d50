/*
 * Groups the seven animated scene parameters, each created at rest on the initial scene's value.
 * update() steps them all toward the scene each frame and reports whether any is still moving,
 * which is how the renderer decides whether to keep animating.
 */
package unnamed;

/**
 * The animated scene parameters, each a Spring that starts at rest on the scene's value and
 * follows the scene's later values.
 */
public final class Springs {
    public final Spring rotationSpeed;
    public final Spring motion;
    public final Spring bloom;
    public final Spring size;
    public final Spring particleFraction;
    public final Spring intensity;
    public final Spring zoom;

    public Springs(SceneState scene) {
        this.rotationSpeed = new Spring(scene.rotationSpeed);
        this.motion = new Spring(scene.motion);
        this.bloom = new Spring(scene.bloom);
        this.size = new Spring(scene.size);
        this.particleFraction = new Spring(scene.particleFraction);
        this.intensity = new Spring(scene.intensity);
        this.zoom = new Spring(scene.zoom);
    }

    /**
     * Steps every spring toward scene over elapsedSeconds and returns whether any still moves.
     * The rotation speed only eases while playing; paused, it holds its value.
     */
    public boolean update(SceneState scene, float elapsedSeconds) {
        // moving starts false, so while the sphere is paused a rotation speed that differs from
        // its target does not count as motion.
        boolean moving = false;
        if (scene.playback == SpherePlayback.PLAYING) {
            moving = this.rotationSpeed.step(scene.rotationSpeed, elapsedSeconds);
        }
        // The non-short-circuiting |= steps every spring each call; with || the springs after the
        // first moving one would stop advancing.
        moving |= this.motion.step(scene.motion, elapsedSeconds);
        moving |= this.bloom.step(scene.bloom, elapsedSeconds);
        moving |= this.size.step(scene.size, elapsedSeconds);
        moving |= this.particleFraction.step(scene.particleFraction, elapsedSeconds);
        moving |= this.intensity.step(scene.intensity, elapsedSeconds);
        moving |= this.zoom.step(scene.zoom, elapsedSeconds);
        return moving;
    }
}
