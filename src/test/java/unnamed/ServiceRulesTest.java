/*
 * Pins down the rules the playback service relies on: PlayerState copies under a mask that decides
 * which fields are kept, PositionState's pause-aware timer clock, and AudioPlayer's command
 * thread. Time is moved with ShadowSystemClock. The player check also captures every AudioTrack
 * write through ShadowAudioTrack and polls until the background thread has acted.
 */
package unnamed;

import android.media.AudioTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the playback service's jobs rest on: its state copies, the sleep timer's clock and the player's commands. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {
    private static final SoundProfile G = SoundProfile.PINK;
    private static final PlaybackMode M = PlaybackMode.DEEP;

    @Test
    public void playerStateMasksKeepWhatTheServiceMeansToKeep() {
        // The base state is playing with both flags set and timer values 5 and 60, so each copy
        // below shows which of these the mask keeps.
        PlayerState s = new PlayerState(G, M, true, true, 5, 60);
        // start 48: new selection, playing, the timer values kept
        assertEquals(new PlayerState(SoundProfile.WHITE, PlaybackMode.CLEAN, true, false, 5, 60),
                PlayerState.copy(s, SoundProfile.WHITE, PlaybackMode.CLEAN, true, false, null, null, 48));
        // pause and stop 3: the selection kept, flags and timer values given
        assertEquals(new PlayerState(G, M, false, true, 7, 30),
                PlayerState.copy(s, null, null, false, true, 7, 30, 3));
        // resume 51: only the flags change
        assertEquals(new PlayerState(G, M, true, false, 5, 60),
                PlayerState.copy(s, null, null, true, false, null, null, 51));
        // reset 15: the timer values cleared
        assertEquals(new PlayerState(G, M, true, true, null, null),
                PlayerState.copy(s, null, null, false, false, null, null, 15));
        // the timer loop 47: only the elapsed seconds change
        assertEquals(new PlayerState(G, M, true, true, 9, 60),
                PlayerState.copy(s, null, null, false, false, 9, null, 47));
        // the placeholder 63 and the restored selection 32
        assertEquals(new PlayerState(SoundProfile.GREEN, PlaybackMode.NORMAL, false, false, null, null),
                new PlayerState(null, null, 63));
        assertEquals(new PlayerState(G, M, false, false, null, null), new PlayerState(G, M, 32));
    }

    @Test
    public void positionStateHoldsThroughPausesAndClampsToTheDuration() {
        PositionState timer = new PositionState();
        // Before any resume there is no elapsed time, reported as null rather than zero.
        assertNull(timer.elapsedMillis());
        timer.duration = 60_000L;
        timer.resume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        timer.pause();
        // Time passing while paused is not counted, so only the first 10 seconds remain.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        assertEquals(10, (int) timer.elapsedSeconds());
        assertFalse(timer.isRunning());
        timer.resume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // A second resume while running does not restart the span: 10 earlier seconds plus 5
        // running seconds give 15000 ms.
        timer.resume();
        assertEquals(15_000L, (long) timer.elapsedMillis());
        assertTrue(timer.isRunning());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        // 115 seconds of running time are clamped to the 60-second duration, and timerSeconds then
        // reads 60.
        assertEquals(60_000L, (long) timer.elapsedMillis());
        assertEquals(60, (int) timer.timerSeconds());
    }

    @Test
    public void audioPlayerPlaysFromTheStartFramePausesInPlaceStopsAtZeroAndShutsDown() throws Exception {
        int length = 10_000;
        // The samples are interleaved stereo: frame i holds i on the left and -i on the right, so
        // the first bytes of a write show which frame it starts at.
        short[] samples = new short[2 * length];
        for (int i = 0; i < length; i++) {
            samples[2 * i] = (short) i;
            samples[2 * i + 1] = (short) -i;
        }
        PcmData pcm = new PcmData(7, 48000, samples);
        List<byte[]> writes = new CopyOnWriteArrayList<>();
        AudioTrack[] track = new AudioTrack[1];
        ShadowAudioTrack.addAudioDataListener((t, bytes, format) -> {
            track[0] = t;
            writes.add(bytes);
        });
        AudioPlayer player = new AudioPlayer();
        // A zero ramp gives full gain from the first frame.
        player.post(new PlayCommand(pcm, 0f, 1234));
        until(() -> !writes.isEmpty());
        // The first two bytes, read little-endian, are the left sample of the first frame written.
        // A value of 1234 shows playback starts at the given frame with full gain.
        assertEquals(1234, (writes.get(0)[0] & 0xff) | (writes.get(0)[1] << 8));
        assertEquals(7, player.currentSoundId);
        player.post(new PauseCommand());
        until(() -> track[0].getPlayState() == AudioTrack.PLAYSTATE_PAUSED);
        // Each frame is two 16-bit samples, four bytes. Start frame plus frames written, wrapped
        // by the 10000-frame length, is where the pause leaves the position.
        int written = writes.stream().mapToInt(b -> b.length / 4).sum();
        assertEquals((1234 + written) % length, player.framePosition);
        assertEquals(7, player.currentSoundId);
        player.post(new FadeStop(0.02f));
        until(() -> track[0].getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
        // A fade stop clears both the sound id and the position to zero.
        assertEquals(0, player.currentSoundId);
        assertEquals(0, player.framePosition);
        // Once released only the shutdown is taken.
        player.released.set(true);
        player.post(new PlayCommand(pcm, 0f, 0));
        player.post(ShutdownCommand.INSTANCE);
        // The shutdown command must end the player thread within 10 seconds, and the track must
        // end up released.
        player.thread.join(10_000L);
        assertFalse(player.thread.isAlive());
        assertEquals(0, player.currentSoundId);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track[0].getState());
    }

    /**
     * Polls up to 1000 times. Each pass moves the system clock 20 ms and sleeps 10 ms of real time
     * so the player thread can run; it fails if the condition is still false at the end.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
