package unnamed;

/**
 * The mask constructor defaults playback to PLAYING.
 */
public enum PlaybackState2 {
    PLAYING,
    PAUSED;
}
