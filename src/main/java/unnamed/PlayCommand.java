/*
 * Carries one clip from the service to the player thread. All fields are final, so a posted
 * command cannot change afterwards.
 */
package unnamed;

/**
 * Plays pcm from startFrame, looped. The sound ramps in from silence over volume seconds: 0.25
 * when starting from a pause or stop, 0.45 when switching sounds while playing, in which case
 * the previous sound fades out over the same time.
 */
public final class PlayCommand implements PlayerCommand {
    public final PcmData pcm;
    public final float volume;
    /**
     * startFrame counts stereo frames, so playback begins at samples[2 * startFrame]; frame 48000
     * is one second in.
     */
    public final int startFrame;

    public PlayCommand(PcmData pcm, float volume, int startFrame) {
        this.pcm = pcm;
        this.volume = volume;
        this.startFrame = startFrame;
    }
}
