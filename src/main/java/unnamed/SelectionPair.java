/*
 * Bundles the two values so that one call can return a saved profile together with its mode.
 */
package unnamed;

/** A profile and a mode read back together from the saved selection. */
public final class SelectionPair {
    public final SoundProfile profile;
    public final PlaybackMode mode;

    public SelectionPair(SoundProfile profile, PlaybackMode mode) {
        this.profile = profile;
        this.mode = mode;
    }
}
