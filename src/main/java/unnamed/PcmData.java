/*
 * Holds one decoded clip for the player. The two channels are interleaved, so frame n is
 * samples[2n] and samples[2n+1], and one second at 48000 Hz is 96000 shorts.
 */
package unnamed;

/**
 * A decoded clip: interleaved stereo 16-bit samples at sampleRate (48000 Hz once decoded or read
 * from the cache). soundId is the raw resource id the clip was decoded from.
 */
public final class PcmData {
    public final int soundId;
    public final int sampleRate;
    public final short[] samples;

    public PcmData(int soundId, int sampleRate, short[] samples) {
        this.soundId = soundId;
        this.sampleRate = sampleRate;
        this.samples = samples;
    }
}
