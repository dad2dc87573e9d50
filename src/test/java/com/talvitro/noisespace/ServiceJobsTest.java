/*
 * Exercises NoisePlaybackService through the binder obtained in setUp, its onStartCommand actions,
 * its media session callback and system broadcasts. A shadow records what the service hands to
 * MediaSession. An AudioTrack data listener records the last track written to, the frames written
 * and whether any nonzero byte arrived. expect combines these with the service's stateStore to
 * wait for a play state and check that track, state and session agree.
 */
package com.talvitro.noisespace;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talvitro.noisespace.audio.NoisePlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import unnamed.LocalBinder;
import unnamed.PlaybackMode;
import unnamed.PlayerState;
import unnamed.SelectionKeys;
import unnamed.SoundProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback service's jobs, driven by its binder, its intents and its media session's callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceJobsTest.Session.class)
public class ServiceJobsTest {
    private Application app;
    private ServiceController<NoisePlaybackService> controller;
    private NoisePlaybackService service;
    /**
     * volatile because the listener sets it on whichever thread writes to the track, while the
     * test thread reads it.
     */
    private volatile AudioTrack track;
    /**
     * Counts writes holding at least one nonzero byte since expect last reset it, so a positive
     * value means sound, not silence, reached the track.
     */
    private final AtomicInteger audible = new AtomicInteger();
    /**
     * Running total of frames written, counting four bytes as one frame;
     * intentsToggleStartPauseResumeAndStop compares it with the player's frame position.
     */
    private final AtomicInteger frames = new AtomicInteger();

    /** The media session as the system sees it: what the service publishes and the callback it sets. */
    @Implements(MediaSession.class)
    public static class Session {
        MediaMetadata metadata;
        PlaybackState state;
        MediaSession.Callback callback;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            this.state = state;
        }

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // The handler is dropped, so tests invoke the callback's methods directly on the test
            // thread.
            this.callback = callback;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.registerRawSounds(app.getResources());
        // The scan stops at the first nonzero byte, so audible rises at most once per write.
        ShadowAudioTrack.addAudioDataListener((t, bytes, format) -> {
            track = t;
            frames.addAndGet(bytes.length / 4);
            for (byte b : bytes) {
                if (b != 0) {
                    audible.incrementAndGet();
                    return;
                }
            }
        });
        controller = Device.startService(app);
        // The LocalBinder's service field hands the test the running instance; Robolectric
        // delivers onServiceConnected through the main looper, which is why idle follows.
        app.bindService(new Intent(app, NoisePlaybackService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = ((LocalBinder) binder).service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Destroying through the controller ends the service after each test, so the next test
        // gets a fresh one.
        controller.destroy();
    }

    private Session session() {
        return Shadow.extract(service.mediaSession);
    }

    /**
     * Polls up to 1000 rounds of 20 ms looper time plus a 10 ms real sleep, so at least 10 s of
     * real time, then asserts the condition, so a timeout fails instead of hanging.
     */
    private void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the player's track is in playState (playing: with sound written since the last wait) and checks what the service publishes. */
    private void expect(int playState, boolean playing, boolean paused) throws InterruptedException {
        // A PLAYING state counts only once nonzero sound has been written since the last reset.
        until(() -> track != null && track.getPlayState() == playState
                && (playState != AudioTrack.PLAYSTATE_PLAYING || audible.get() > 0));
        // Reset so the next wait for PLAYING needs sound written after the next command.
        audible.set(0);
        PlayerState state = service.stateStore.get();
        assertEquals(playing, state.playing);
        assertEquals(paused, state.paused);
        // playing maps to STATE_PLAYING, otherwise paused to STATE_PAUSED, otherwise
        // STATE_STOPPED.
        assertEquals(playing ? PlaybackState.STATE_PLAYING : paused ? PlaybackState.STATE_PAUSED
                : PlaybackState.STATE_STOPPED, session().state.getState());
    }

    /**
     * Calls onStartCommand directly, with start id 1, using the same action prefix the
     * notification's button carries, as notificationFollowsPlayAndPause checks.
     */
    private void send(String action) {
        service.onStartCommand(new Intent(app, NoisePlaybackService.class)
                .setAction("com.talvitro.noisespace.action." + action), 0, 1);
    }

    @Test
    public void startPlaysTheDecodedSound() throws Exception {
        service.startPlayback(SoundProfile.WHITE, PlaybackMode.DEEP);
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        // currentSoundId is the selection key of profile and mode; stop sets it back to 0.
        assertEquals(SelectionKeys.keyFor(SoundProfile.WHITE, PlaybackMode.DEEP), service.player.currentSoundId);
        // Playing holds a wake lock, registers the becoming-noisy receiver, and publishes a title
        // made of profile name and mode.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == service.becomingNoisyReceiver));
        assertEquals("White Noise - Deep", session().metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
    }

    @Test
    public void intentsToggleStartPauseResumeAndStop() throws Exception {
        // With nothing chosen yet, a toggle starts GREEN.
        send("TOGGLE_PLAY_PAUSE");
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        assertEquals(SoundProfile.GREEN, service.stateStore.get().soundGroup);
        send("TOGGLE_PLAY_PAUSE");
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        send("TOGGLE_PLAY_PAUSE");
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        send("PAUSE");
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        // A resume continues the sound at the frame where it paused.
        int pausedAt = service.player.framePosition;
        int length = service.decoder.getCachedSound(service.player.currentSoundId).samples.length / 2;
        // Zeroed so that it counts only what the resume writes before the next pause.
        frames.set(0);
        send("RESUME");
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        send("PAUSE");
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        // The position moves by exactly the frames written and wraps at the sound's length; for
        // example, pausedAt 47000 with 10000 frames written and length 48000 gives 9000.
        assertEquals((pausedAt + frames.get()) % length, service.player.framePosition);
        send("STOP");
        expect(AudioTrack.PLAYSTATE_STOPPED, false, false);
        assertEquals(0, service.player.currentSoundId);
    }

    @Test
    public void sessionCallbacksPlayPauseAndStop() throws Exception {
        // Calls the callback the service set on its session, as a media button or controller
        // would.
        MediaSession.Callback callback = session().callback;
        callback.onPlay();
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        callback.onPause();
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        callback.onPlay();
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        callback.onStop();
        expect(AudioTrack.PLAYSTATE_STOPPED, false, false);
    }

    @Test
    public void noisyOutputPauses() throws Exception {
        service.startPlayback(SoundProfile.BROWN, PlaybackMode.NORMAL);
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        // The service's receiver pauses playback, unregisters itself and releases the wake lock.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        assertFalse(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == service.becomingNoisyReceiver));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void audioFocusLossAndGain() throws Exception {
        service.startPlayback(SoundProfile.PINK, PlaybackMode.AMBIENT);
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        ShadowAudioManager audio = shadowOf(app.getSystemService(AudioManager.class));
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        // A duckable loss keeps playing; the transient loss below pauses, and the following gain
        // resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(service.stateStore.get().playing);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        // A permanent loss also pauses. After it, a failed focus request keeps both resume and a
        // new start from playing, with the wake lock released and the notification offering Play.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        service.resumePlayback();
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // 1001 is the id the service's notification is read back under here; actions[0] is its
        // play/pause button.
        assertEquals("Play", shadowOf(service.notificationManager).getNotification(1001).actions[0].title.toString());
        service.startPlayback(SoundProfile.PINK, PlaybackMode.AMBIENT);
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("Play", shadowOf(service.notificationManager).getNotification(1001).actions[0].title.toString());
        // Neither the gain after a permanent loss nor a gain following a transient loss that came
        // while already paused resumes playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        expect(AudioTrack.PLAYSTATE_PAUSED, false, true);
    }

    @Test
    public void notificationFollowsPlayAndPause() throws Exception {
        service.startPlayback(SoundProfile.WHITE, PlaybackMode.NORMAL);
        // Playing puts the service in the foreground with an ongoing notification whose first
        // action sends TOGGLE_PLAY_PAUSE.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("White Noise", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", shown.actions[0].title.toString());
        assertEquals("com.talvitro.noisespace.action.TOGGLE_PLAY_PAUSE",
                shadowOf(shown.actions[0].actionIntent).getSavedIntent().getAction());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Pausing leaves the foreground but keeps the notification, now dismissable and offering
        // Play; STOP then removes every notification.
        service.pausePlayback();
        assertTrue(shadowOf(service).isForegroundStopped());
        Notification paused = shadowOf(service.notificationManager).getNotification(1001);
        assertEquals("Play", paused.actions[0].title.toString());
        assertEquals(0, paused.flags & Notification.FLAG_ONGOING_EVENT);
        send("STOP");
        assertEquals(0, shadowOf(service.notificationManager).getActiveNotifications().length);
    }

    @Test
    public void sessionShowsTheSleepTimerUntilItIsReset() throws Exception {
        service.startPlayback(SoundProfile.BROWN, PlaybackMode.CLEAN);
        expect(AudioTrack.PLAYSTATE_PLAYING, true, false);
        service.startSleepTimer(60);
        // The session shows the timer as duration and position in milliseconds, so 60 s gives
        // 60000.
        assertEquals(60, (int) service.stateStore.get().timerSeconds);
        assertEquals(60_000L, session().metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));
        assertEquals(60_000L, session().state.getPosition());
        // Reset sets timerSeconds to null and drops the duration key from the metadata.
        service.resetPlayback();
        assertEquals(null, service.stateStore.get().timerSeconds);
        assertFalse(session().metadata.containsKey(MediaMetadata.METADATA_KEY_DURATION));
    }

    @Test
    public void decodeFailureStopsPlayback() throws Exception {
        // Mapping every file-descriptor source to a missing path makes decoding fail; the test
        // expects neither playing nor paused and no notification left.
        DataSource.setFileDescriptorTransform((fd, offset) -> "missing");
        service.startPlayback(SoundProfile.PINK, PlaybackMode.SUPER_DEEP);
        until(() -> !service.stateStore.get().playing);
        assertFalse(service.stateStore.get().paused);
        assertEquals(0, shadowOf(service.notificationManager).getActiveNotifications().length);
    }

    @Test
    public void unboundWhilePlayingItRunsUntilStopped() {
        service.startPlayback(SoundProfile.GREEN, PlaybackMode.DEEP);
        // While playing, unbinding does not stop the service; only STOP makes it stop itself.
        service.onUnbind(new Intent(app, NoisePlaybackService.class));
        assertFalse(shadowOf(service).isStoppedBySelf());
        send("STOP");
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
