/*
 * Checks the pure decode steps one static call at a time, on arrays small enough to trace by hand.
 * The steps are: picking the frame range from gapless data or trims, cutting frames, folding to
 * stereo, resampling to 48 kHz, crossfading the loop tail and parsing the iTunSMPB tag. The
 * PcmCache tests then read the file it writes and look at the folders its constructor deletes.
 */
package unnamed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import kotlin.ranges.IntRange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** AudioResampler's steps of the decode and PcmCache's store and old-folder removal. */
@RunWith(RobolectricTestRunner.class)
public class DecoderLibraryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sampleRangeKeepsTheGaplessPartOrCutsTheTrims() {
        // 46712 is 2112 + 44100 + 500, so the range skips the delay and ends at 2112 + 44100 - 1 =
        // 46211, dropping the padding.
        GaplessInfo g = new GaplessInfo(2112, 500, 44100);
        assertEquals("2112..46211", AudioResampler.getSampleRange(46712, g, 7, 7).toString());
        // Up to 64 frames short still gives the gapless range; 65 short is where the fallback
        // starts.
        assertEquals("2112..46211", AudioResampler.getSampleRange(46712 - 64, g, 7, 7).toString());
        // Further short: the delay is taken as missing, count frames from 0, or else everything.
        assertEquals("0..44099", AudioResampler.getSampleRange(46712 - 65, g, 7, 7).toString());
        assertEquals("0..44534", AudioResampler.getSampleRange(44600 - 65, g, 7, 7).toString());
        assertEquals("0..163", AudioResampler.getSampleRange(164, new GaplessInfo(1000, 0, 100), 0, 0).toString());
        // A 50-frame clip against delay 100 and count 10 gives an empty range, not the whole clip.
        assertTrue(AudioResampler.getSampleRange(50, new GaplessInfo(100, 0, 10), 0, 0).isEmpty());
        // Without gapless info the trims are cut, clamped to the clip.
        assertEquals("10..79", AudioResampler.getSampleRange(100, null, 10, 20).toString());
        assertEquals("0..99", AudioResampler.getSampleRange(100, null, -5, -5).toString());
        // A trim reaching past the clip, or an empty clip even with gapless info, leaves nothing.
        assertTrue(AudioResampler.getSampleRange(100, null, 150, 0).isEmpty());
        assertTrue(AudioResampler.getSampleRange(100, null, 10, 200).isEmpty());
        assertTrue(AudioResampler.getSampleRange(0, g, 0, 0).isEmpty());
    }

    @Test
    public void trimSamplesCutsWholeFramesOfTheRange() {
        // Eleven shorts at two channels are five whole frames and one lone short.
        short[] stereo = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        // Ranges are inclusive frame indexes: frames 1 to 3 are shorts 2 to 7.
        assertArrayEquals(new short[] {2, 3, 4, 5, 6, 7}, AudioResampler.trimSamples(stereo, 2, new IntRange(1, 3)));
        // The end is clamped to frame 4, and the lone short 10 is never returned.
        assertArrayEquals(new short[] {6, 7, 8, 9}, AudioResampler.trimSamples(stereo, 2, new IntRange(3, 10)));
        assertEquals(0, AudioResampler.trimSamples(stereo, 2, new IntRange(3, 2)).length);
        assertEquals(0, AudioResampler.trimSamples(stereo, 0, new IntRange(0, 3)).length);
    }

    @Test
    public void toStereoDuplicatesMonoAndKeepsTheFirstTwoChannels() {
        assertArrayEquals(new short[] {1, 1, 2, 2, 3, 3}, AudioResampler.toStereo(new short[] {1, 2, 3}, 1));
        short[] stereo = {1, 2, 3, 4};
        assertSame(stereo, AudioResampler.toStereo(stereo, 2));
        // Two whole frames of three channels; the third channel and the leftover 7 are dropped.
        assertArrayEquals(new short[] {1, 2, 4, 5}, AudioResampler.toStereo(new short[] {1, 2, 3, 4, 5, 6, 7}, 3));
        assertEquals(0, AudioResampler.toStereo(stereo, 0).length);
    }

    @Test
    public void resampleInterpolatesTo48kHz() {
        short[] in = {0, 0, 100, -100, 200, -200};
        // Midpoint frames fill each gap and the last frame is repeated, doubling three frames to
        // six.
        assertArrayEquals(new short[] {0, 0, 50, -50, 100, -100, 150, -150, 200, -200, 200, -200},
                AudioResampler.resampleTo48kHz(in, 24000));
        // At 96 kHz every second frame of four is kept.
        assertArrayEquals(new short[] {0, 0, 200, -200}, AudioResampler.resampleTo48kHz(
                new short[] {0, 0, 100, -100, 200, -200, 300, -300}, 96000));
        // A rate of 48 kHz or zero, or a single frame, returns the input array itself.
        assertSame(in, AudioResampler.resampleTo48kHz(in, 48000));
        assertSame(in, AudioResampler.resampleTo48kHz(in, 0));
        short[] oneFrame = {5, 6};
        assertSame(oneFrame, AudioResampler.resampleTo48kHz(oneFrame, 24000));
    }

    @Test
    public void crossfadeBlendsTheTailIntoTheHead() {
        short[] ramp = new short[32];
        for (int i = 0; i < ramp.length; i++) {
            // Both channels of frame f hold f * 100.
            ramp[i] = (short) (i / 2 * 100);
        }
        // 16 frames: a 4-frame fade; frames 4..11, then the tail 12..15 running into the head 0..3.
        short[] out = AudioResampler.crossfadeTail(ramp);
        assertEquals(24, out.length);
        assertArrayEquals(Arrays.copyOfRange(ramp, 8, 24), Arrays.copyOf(out, 16));
        assertEquals(1200, out[16]);
        assertEquals(1176, out[18]); // 100 * sin 30° + 1300 * cos 30°
        // The last blended frame is head frame 3 alone, so the weights move 30 degrees per frame
        // over the four.
        assertEquals(300, out[22]);
        short[] short7 = Arrays.copyOf(ramp, 14);
        // Seven frames come back as the same array, unfaded.
        assertSame(short7, AudioResampler.crossfadeTail(short7));
    }

    @Test
    public void parseGaplessInfoReadsTheITunSmpbFields() {
        // Hex 840, 1F4 and AC44 are 2112, 500 and 44100.
        GaplessInfo g = AudioResampler.parseGaplessInfo(smpb(" 00000000 00000840 000001F4 000000000000AC44 00000000"));
        assertEquals(2112, g.encoderDelay);
        assertEquals(500, g.encoderPadding);
        assertEquals(44100, g.sampleCount);
        assertNull(AudioResampler.parseGaplessInfo("no tag 00000000 00000840 000001F4 0000AC44".getBytes(StandardCharsets.US_ASCII)));
        // An over-long count, a delay of FFFFFFFF, a zero count or no count field each give null.
        assertNull(AudioResampler.parseGaplessInfo(smpb(" 00000000 00000840 000001F4 FFFFFFFFFFFFFFFFFFFF")));
        assertNull(AudioResampler.parseGaplessInfo(smpb(" 00000000 FFFFFFFF 000001F4 0000AC44")));
        assertNull(AudioResampler.parseGaplessInfo(smpb(" 00000000 00000840 000001F4 00000000")));
        assertNull(AudioResampler.parseGaplessInfo(smpb(" 00000000 00000840 000001F4")));
    }

    @Test
    public void pcmCacheStoresHeaderAndSamplesWithoutTempFiles() throws Exception {
        PcmCache cache = new PcmCache(new File(tmp.getRoot(), "nobackup"));
        cache.storePcmData("k", new PcmData(7, 48000, new short[] {9, 9}));
        // A second store under one key replaces the file, and storing no samples writes none.
        cache.storePcmData("k", new PcmData(7, 48000, new short[] {1, -2}));
        cache.storePcmData("empty", new PcmData(7, 48000, new short[0]));
        // The single listed name shows no temporary file is left behind.
        assertArrayEquals(new String[] {"k.pcm"}, cache.directory.list());
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(new File(cache.directory, "k.pcm").toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        // A 16-byte header of four little-endian ints, then two 16-bit samples; the header holds
        // 1, not the 7 passed in.
        assertEquals(20, b.capacity());
        assertEquals(0x4E535043, b.getInt());
        assertEquals(1, b.getInt());
        assertEquals(48000, b.getInt());
        assertEquals(2, b.getInt());
        assertEquals(1, b.getShort());
        assertEquals(-2, b.getShort());
    }

    @Test
    public void pcmCacheRemovesOldFormatFolders() throws Exception {
        File base = tmp.getRoot();
        assertTrue(new File(base, "pcm_v0/deep/er").mkdirs());
        assertTrue(new File(base, "pcm_v0/deep/er/a.pcm").createNewFile());
        assertTrue(new File(base, "pcm_v1_s0").mkdirs());
        assertTrue(new File(base, "pcm_v1_s1").mkdirs());
        assertTrue(new File(base, "pcm_v1_s1/keep.pcm").createNewFile());
        assertTrue(new File(base, "other").mkdirs());
        // Only the constructor runs, and it clears old folders under the base, nested files
        // included.
        new PcmCache(base);
        String[] left = base.list();
        Arrays.sort(left);
        // The empty pcm_v1_s0 goes too, while pcm_v1_s1 with its file and the unrelated folder
        // stay.
        assertArrayEquals(new String[] {"other", "pcm_v1_s1"}, left);
        assertTrue(new File(base, "pcm_v1_s1/keep.pcm").isFile());
    }

    /**
     * Prefixes the fields with the tag name and a 16-byte data atom header, the layout the first
     * parse test accepts.
     */
    private static byte[] smpb(String fields) {
        byte[] atom = {0, 0, 0, 0x7c, 'd', 'a', 't', 'a', 0, 0, 0, 1, 0, 0, 0, 0};
        byte[] tag = "ID3 iTunSMPB".getBytes(StandardCharsets.US_ASCII);
        byte[] text = fields.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer b = ByteBuffer.allocate(tag.length + atom.length + text.length);
        return b.put(tag).put(atom).put(text).array();
    }
}
