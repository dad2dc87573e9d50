/*
 * A plain value: trimming encoderDelay frames at the start and encoderPadding frames at the end
 * leaves sampleCount frames of real audio.
 */
package unnamed;

/**
 * Gapless playback data from an iTunSMPB tag: the encoder delay and padding in frames around the
 * sampleCount frames of real audio.
 */
public final class GaplessInfo {
    public final int encoderDelay;
    public final int encoderPadding;
    public final int sampleCount;

    public GaplessInfo(int encoderDelay, int encoderPadding, int sampleCount) {
        this.encoderDelay = encoderDelay;
        this.encoderPadding = encoderPadding;
        this.sampleCount = sampleCount;
    }
}
