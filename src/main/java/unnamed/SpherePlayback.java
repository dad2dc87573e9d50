/*
 * Whether the sphere's rotation runs; Springs eases rotation speed only while PLAYING.
 */
package unnamed;

/**
 * The mask constructor defaults playback to PLAYING.
 */
public enum SpherePlayback {
    PLAYING,
    PAUSED;
}
