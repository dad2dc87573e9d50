/*
 * Prepares decoded 16-bit PCM so a clip can loop without a gap. It finds gapless metadata in raw
 * file bytes, picks the sample range to keep, trims to it, reduces any channel count to
 * interleaved stereo, resamples linearly to 48 kHz and crossfades the end into the start. Every
 * method is static, and the only shared state is two constants built once. parseGaplessInfo feeds
 * getSampleRange, whose range feeds trimSamples. resampleTo48kHz and crossfadeTail both assume two
 * interleaved channels, so toStereo has to run before them.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class AudioResampler {
    public static final byte[] gaplessTag;
    public static final Regex hexWordRegex;

    static {
        gaplessTag = "iTunSMPB".getBytes(StandardCharsets.US_ASCII);
        // Runs of at least 8 hex digits, so the few hex letters of the binary atom header between
        // the tag and its value are not taken for fields.
        hexWordRegex = new Regex("[0-9A-Fa-f]{8,}");
    }

    /**
     * Returns a half-open range of sample indices clamped to 0..totalSamples. Gapless info with a
     * positive count takes priority. Otherwise startTrim is cut from the front and endTrim from
     * the end, with a negative endTrim counted as 0: 1000 samples with trims 100 and 50 give 100
     * until 950.
     */
    public static IntRange getSampleRange(int totalSamples, GaplessInfo gaplessInfo, int startTrim, int endTrim) {
        if (totalSamples <= 0) {
            return RangesKt.until(0, 0);
        }
        if (gaplessInfo != null) {
            int sampleCount = gaplessInfo.sampleCount;
            if (sampleCount > 0) {
                int encoderDelay = gaplessInfo.encoderDelay;
                int encoderPadding = gaplessInfo.encoderPadding;
                int paddedCount = encoderPadding + sampleCount;
                // When the data holds delay, samples and padding to within 64, the delay is
                // skipped and sampleCount samples are kept. For example, delay 2112, count 44100,
                // padding 588 and a total of 46800 (at least 46736) give 2112 until 46212.
                if (totalSamples >= encoderDelay + sampleCount + encoderPadding - 64) {
                    int start = RangesKt.coerceIn(encoderDelay, 0, totalSamples);
                    return RangesKt.until(start, RangesKt.coerceIn(sampleCount + start, start, totalSamples));
                }
                // Shorter data keeps the first sampleCount samples if it still reaches count plus
                // padding less 64 and exceeds the count by more than 64. For example, count 44100,
                // padding 588 and total 44650 give 0 until 44100. Any other length is kept whole.
                paddedCount -= 64;
                if (totalSamples >= paddedCount && totalSamples > sampleCount + 64) {
                    return RangesKt.until(0, RangesKt.coerceIn(sampleCount, 0, totalSamples));
                }
                return RangesKt.until(0, totalSamples);
            }
        }
        int start = RangesKt.coerceIn(startTrim, 0, totalSamples);
        return RangesKt.until(start, RangesKt.coerceIn(totalSamples - (endTrim < 0 ? 0 : endTrim), start, totalSamples));
    }

    /**
     * Returns the input array itself when it is already stereo, and an empty array for a
     * non-positive channel count. A trailing partial frame is dropped: 600 samples of 6 channels
     * give 100 frames, which is 200 output samples.
     */
    public static short[] toStereo(short[] samples, int channels) {
        if (channels == 2) {
            return samples;
        }
        int frame = 0;
        if (channels <= 0) {
            return new short[0];
        }
        int frames = samples.length / channels;
        short[] stereo = new short[frames << 1];
        if (channels == 1) {
            // Duplicate the mono sample into both channels.
            for (; frame < frames; frame++) {
                short sample = samples[frame];
                int outIndex = frame << 1;
                stereo[outIndex] = sample;
                stereo[outIndex + 1] = sample;
            }
        } else {
            // Keep only the first two channels of each frame.
            for (; frame < frames; frame++) {
                int inIndex = frame * channels;
                int outIndex = frame << 1;
                stereo[outIndex] = samples[inIndex];
                stereo[outIndex + 1] = samples[inIndex + 1];
            }
        }
        return stereo;
    }

    // Reads encoder delay, padding and sample count from the hex fields following the iTunSMPB tag.
    public static GaplessInfo parseGaplessInfo(byte[] data) {
        byte[] tag = AudioResampler.gaplessTag;
        int length = tag.length;
        int tagIndex = -1;
        // Byte-by-byte search for the first match of the tag. tagIndex stays -1 when the data is
        // shorter than the tag or has no match.
        if (length != 0 && data.length >= tag.length) {
            int lastStart = data.length - tag.length;
            if (lastStart >= 0) {
                int start = 0;
                search:
                while (true) {
                    int tagLength = tag.length;
                    int offset = 0;
                    while (offset < tagLength) {
                        if (data[start + offset] == tag[offset]) {
                            offset++;
                            continue;
                        }
                        if (start != lastStart) {
                            start++;
                            continue search;
                        }
                        break search;
                    }
                    tagIndex = start;
                    break;
                }
            }
        }
        if (tagIndex >= 0) {
            int textStart = tagIndex + tag.length;
            int textEnd = Math.min(data.length, textStart + 160);
            if (textStart < textEnd) {
                String text = new String(data, textStart, textEnd - textStart, StandardCharsets.US_ASCII);
                Regex regex = AudioResampler.hexWordRegex;
                List list = SequencesKt.toList(SequencesKt.map(regex.findAll(text, 0), MatchResult::getValue));
                // The first hex run is skipped, and runs two to four become delay, padding and
                // count. Any run that fails to parse, a negative delay or padding, or a
                // non-positive count gives null.
                if (list.size() >= 4) {
                    Long delayValue = StringsKt.toLongOrNull((String) list.get(1), 16);
                    if (delayValue != null) {
                        int encoderDelay = (int) delayValue.longValue();
                        Long paddingValue = StringsKt.toLongOrNull((String) list.get(2), 16);
                        if (paddingValue != null) {
                            int encoderPadding = (int) paddingValue.longValue();
                            Long countValue = StringsKt.toLongOrNull((String) list.get(3), 16);
                            if (countValue != null) {
                                int sampleCount = (int) countValue.longValue();
                                if (encoderDelay >= 0 && encoderPadding >= 0 && sampleCount > 0) {
                                    return new GaplessInfo(encoderDelay, encoderPadding, sampleCount);
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // Linearly resamples interleaved stereo samples to 48 kHz.
    public static short[] resampleTo48kHz(short[] samples, int sampleRate) {
        // Input comes back unchanged for a non-positive rate, a rate already at 48 kHz, or fewer
        // than two frames.
        if (sampleRate > 0 && sampleRate != 48000 && samples.length >= 4) {
            int frames = samples.length / 2;
            // With 1000 frames at 44100 Hz, this gives 1088 output frames at step 0.91875. Output
            // frame 10 reads position 9.1875, so it mixes input frames 9 and 10 with weight 0.1875
            // on frame 10. The long product avoids int overflow.
            int outFrames = (int) (frames * 48000L / sampleRate);
            if (outFrames < 1) {
                outFrames = 1;
            }
            short[] out = new short[outFrames << 1];
            double step = sampleRate / 48000.0;
            for (int frame = 0; frame < outFrames; frame++) {
                double position = frame * step;
                int next = frames - 1;
                int index = RangesKt.coerceIn((int) position, 0, next);
                int following = index + 1;
                // At the last input frame there is no following frame, so the last frame is
                // blended with itself.
                if (following <= next) {
                    next = following;
                }
                double fraction = position - index;
                int base = index << 1;
                double left = samples[base];
                double right = samples[base + 1];
                int nextBase = next << 1;
                short nextLeft = samples[nextBase];
                double nextRight = samples[nextBase + 1];
                int outIndex = frame << 1;
                out[outIndex] = (short) RangesKt.coerceIn(MathKt.roundToInt((nextLeft - left) * fraction + left), -32768, 32767);
                out[outIndex + 1] = (short) RangesKt.coerceIn(MathKt.roundToInt((nextRight - right) * fraction + right), -32768, 32767);
            }
            return out;
        }
        return samples;
    }

    // Crossfades the tail into the head so the clip loops without a click.
    public static short[] crossfadeTail(short[] samples) {
        int frames = samples.length / 2;
        // The fade is a quarter of the frames, capped at 5760. Fewer than two fade frames would
        // divide by zero below, so short clips come back unchanged.
        int fadeFrames = Math.min(5760, frames / 4);
        if (fadeFrames < 2) {
            return samples;
        }
        int outFrames = frames - fadeFrames;
        short[] out = new short[outFrames << 1];
        // headSamples equals twice fadeFrames, so copyFrames is the number of frames between the
        // head and the tail. With 100 frames and a 25-frame fade, input frames 25 to 74 fill
        // output frames 0 to 49. Output frames 50 to 74 blend tail frames 75 to 99, fading out,
        // with head frames 0 to 24, fading in, so playback continues smoothly into output frame 0.
        int headSamples = fadeFrames << 1;
        int copyFrames = frames - headSamples;
        int frame = 0;
        if (copyFrames > 0) {
            System.arraycopy(samples, headSamples, out, 0, copyFrames << 1);
        }
        double denominator = fadeFrames - 1;
        for (; frame < fadeFrames; frame++) {
            // The angle runs from 0 to a right angle. Because cos squared plus sin squared is 1,
            // the combined power stays level across the fade.
            double angle = frame / denominator * Math.PI / 2.0;
            double cos = Math.cos(angle);
            double sin = Math.sin(angle);
            int tailIndex = (outFrames + frame) << 1;
            int headIndex = frame << 1;
            int outIndex = (copyFrames + frame) << 1;
            short tailLeft = samples[tailIndex];
            double left = samples[headIndex] * sin + tailLeft * cos;
            short tailRight = samples[tailIndex + 1];
            double right = samples[headIndex + 1] * sin + tailRight * cos;
            out[outIndex] = (short) RangesKt.coerceIn(MathKt.roundToInt(left), -32768, 32767);
            out[outIndex + 1] = (short) RangesKt.coerceIn(MathKt.roundToInt(right), -32768, 32767);
        }
        return out;
    }

    /**
     * Copies every channel of the frames in the inclusive range, clamped to the data. An empty
     * range or a non-positive channel count gives an empty array.
     */
    public static short[] trimSamples(short[] samples, int channels, IntRange sampleRange) {
        if (channels > 0 && !sampleRange.isEmpty()) {
            int frames = samples.length / channels;
            int start = RangesKt.coerceIn(sampleRange.getFirst(), 0, frames);
            int end = RangesKt.coerceIn(sampleRange.getLast() + 1, start, frames);
            if (end <= start) {
                return new short[0];
            }
            int fromIndex = start * channels;
            int toIndex = end * channels;
            int length = samples.length;
            if (toIndex > length) {
                throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + length + ").");
            }
            return Arrays.copyOfRange(samples, fromIndex, toIndex);
        }
        return new short[0];
    }
}
