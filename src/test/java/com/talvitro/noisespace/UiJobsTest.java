/*
 * Drives MainActivity as a user would, with clicks and synthetic touches, on top of HudTest's
 * bound service. It then checks the service's stateStore, the HUD views and the sphere renderer's
 * scene. Main-thread work advances through HudTest.idle, or through await, which runs due looper
 * tasks while real time passes for other threads. Profile buttons run GREEN, BROWN, WHITE, PINK
 * from index 0.
 */
package com.talvitro.noisespace;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.talvitro.noisespace.audio.NoisePlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import unnamed.AnimatedColorSpan;
import unnamed.ColorMath;
import unnamed.PlaybackMode;
import unnamed.PlayerState;
import unnamed.SceneState;
import unnamed.SelectionKeys;
import unnamed.SoundProfile;
import unnamed.TimerPresets;
import unnamed.TimerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs on screen: MainActivity bound to the real playback service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UiJobsTest extends HudTest {
    @Test
    public void launchShowsFirstProfileAndAsksForNotificationsOnce() throws Exception {
        MainActivity activity = launch();
        assertEquals("NOISESPACE", activity.tvLogo.getText().toString());
        assertEquals("Green noise", activity.tvCategory.getText().toString());
        assertTrue(activity.profileButtons.get(0).isSelected());
        assertFalse(activity.profileButtons.get(1).isSelected());
        assertTrue(activity.modeButtons.get(0).isSelected());
        assertEquals("No limit", activity.tvTimerLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.tvSubtitle.getVisibility());
        assertEquals(View.VISIBLE, activity.tvFooter.getVisibility());

        // The first launch requests POST_NOTIFICATIONS once. A denial (-1, PERMISSION_DENIED)
        // clears the launched key, and asking again makes no new request, since the last request
        // stays the same object.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        assertEquals(1, activity.activityResultRegistry.launchedKeys.size());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertTrue(activity.activityResultRegistry.launchedKeys.isEmpty());
        activity.requestNotificationPermission();
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void tappingProfileStartsItAndHudAndSphereFollow() throws Exception {
        MainActivity activity = launch();
        // The click starts WHITE in the service at once; the HUD catches up over the following
        // second of idle.
        activity.profileButtons.get(2).performClick();
        PlayerState state = service.stateStore.get();
        assertEquals(SoundProfile.WHITE, state.soundGroup);
        assertTrue(state.playing);
        idle(1000);
        int accent = Color.parseColor(SoundProfile.WHITE.accentColor);
        assertEquals("White noise", activity.tvCategory.getText().toString());
        assertEquals(accent, activity.tvCategory.getCurrentTextColor());
        // A shown category sits at 0.85 alpha, not full opacity.
        assertEquals(0.85f, activity.tvCategory.getAlpha(), 0.001f);
        Spanned logo = (Spanned) activity.tvLogo.getText();
        assertEquals(accent, logo.getSpans(0, logo.length(), AnimatedColorSpan.class)[0].color);
        assertEquals(accent, activity.ivTimerIcon.getImageTintList().getDefaultColor());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2, activity.profileButtons.get(i).isSelected());
        }
        assertEquals(1.0f, activity.profileDrawables.get(2).progress, 0.0f);
        assertEquals(ColorMath.blend(0.92f, -1, accent), activity.profileDrawables.get(2).paint.getColor());
        SceneState scene = sceneOnGlThread(activity, s -> SoundProfile.WHITE.color1.equals(s.primaryColor));
        assertEquals(SoundProfile.WHITE.color2, scene.secondaryColor);
        // A playing profile raises scene intensity to 2 and rotation speed to 5; once stopped,
        // both are back at 1.
        assertEquals(2.0f, scene.intensity, 0.0f);
        assertEquals(5.0f, scene.rotationSpeed, 0.0f);
    }

    @Test
    public void tappingModeSwitchesSound() throws Exception {
        MainActivity activity = launch();
        // Mode button 3 is DEEP and 2 is CLEAN; the sound switches off the main thread, so the
        // test awaits currentSoundId.
        activity.modeButtons.get(3).performClick();
        int deep = SelectionKeys.keyFor(SoundProfile.GREEN, PlaybackMode.DEEP);
        await(() -> service.player.currentSoundId == deep);
        activity.modeButtons.get(2).performClick();
        int clean = SelectionKeys.keyFor(SoundProfile.GREEN, PlaybackMode.CLEAN);
        await(() -> service.player.currentSoundId == clean);
        assertEquals(PlaybackMode.CLEAN, service.stateStore.get().playbackMode);
        idle(500);
        for (int i = 0; i < 5; i++) {
            assertEquals(i == 2, activity.modeButtons.get(i).isSelected());
        }
        int accent = Color.parseColor(SoundProfile.GREEN.accentColor);
        // The selected mode's text is the accent blended with -1 (Color.WHITE); unselected buttons
        // keep one fixed colour.
        assertEquals(ColorMath.blend(0.86f, -1, accent), activity.modeButtons.get(2).getCurrentTextColor());
        assertEquals(-945638972, activity.modeButtons.get(0).getCurrentTextColor());
    }

    @Test
    public void tappingPlayingProfileStopsIt() throws Exception {
        MainActivity activity = launch();
        activity.profileButtons.get(1).performClick();
        idle(1000);
        // A second tap on the playing profile stops it but leaves it selected, its glyph progress
        // at 0 and the scene at resting values in BROWN's colour.
        activity.profileButtons.get(1).performClick();
        idle(1000);
        assertFalse(service.stateStore.get().playing);
        assertTrue(activity.profileButtons.get(1).isSelected());
        assertEquals(0.0f, activity.profileDrawables.get(1).progress, 0.0f);
        SceneState scene = sceneOnGlThread(activity, s -> s.intensity == 1.0f);
        assertEquals(1.0f, scene.rotationSpeed, 0.0f);
        assertEquals(SoundProfile.BROWN.color1, scene.primaryColor);
    }

    @Test
    public void timerPillPreviewsAndReleaseStartsTimerThatEndsPlayback() throws Exception {
        MainActivity activity = launch();
        activity.profileButtons.get(0).performClick();
        idle(500);
        SeekBar seek = activity.seekTimer;
        // Tapping the label expands the pill, shows the seek bar and previews its current preset
        // as 030min.
        activity.tvTimerLabel.performClick();
        idle(100);
        assertEquals(TimerState.EXPANDED, activity.timerState);
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals("030min", activity.tvTimerLabel.getText().toString());
        // A touch left of the bar pins to the first preset, 15 minutes; past its end it pins to
        // the last position, whose preset is no limit, and releasing there starts no timer.
        touch(seek, MotionEvent.ACTION_DOWN, -10);
        assertEquals("015min", activity.tvTimerLabel.getText().toString());
        touch(seek, MotionEvent.ACTION_MOVE, seek.getWidth() + 10);
        assertEquals("No limit", activity.tvTimerLabel.getText().toString());
        touch(seek, MotionEvent.ACTION_UP, seek.getWidth() + 10);
        assertEquals(TimerState.IDLE, activity.timerState);
        assertNull(service.stateStore.get().timerSeconds);

        // The icon also opens the pill; releasing at the first position starts a 900 s timer,
        // shown as a 15:00 countdown with a cancel button.
        activity.ivTimerIcon.performClick();
        touch(seek, MotionEvent.ACTION_DOWN, -10);
        touch(seek, MotionEvent.ACTION_UP, -10);
        idle(100);
        assertEquals(Integer.valueOf(900), service.stateStore.get().timerSeconds);
        assertEquals(TimerState.RUNNING, activity.timerState);
        assertEquals("15:00", activity.tvTimerLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.btnTimerCancel.getVisibility());

        // ShadowSystemClock moves uptime without waiting: at 899 s playback continues, and the
        // last second ends it, clears the timer and resets the pill and glyph.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(899));
        await(() -> Integer.valueOf(899).equals(service.stateStore.get().elapsedSeconds));
        assertTrue(service.stateStore.get().playing);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        await(() -> !service.stateStore.get().playing);
        idle(1000);
        assertNull(service.stateStore.get().timerSeconds);
        assertEquals(TimerState.IDLE, activity.timerState);
        assertEquals("No limit", activity.tvTimerLabel.getText().toString());
        assertEquals(0.0f, activity.profileDrawables.get(0).progress, 0.0f);
    }

    @Test
    public void cancelClearsTimer() throws Exception {
        MainActivity activity = launch();
        service.startSleepTimer(1800);
        idle(100);
        assertEquals(TimerState.RUNNING, activity.timerState);
        // Moving the seek bar while the timer runs leaves cancel enabled; cancelling puts the bar
        // back at the default preset, then disables and hides the button.
        activity.seekTimer.setProgress(7);
        assertTrue(activity.btnTimerCancel.isEnabled());
        activity.btnTimerCancel.performClick();
        idle(100);
        assertNull(service.stateStore.get().timerSeconds);
        assertEquals(TimerState.IDLE, activity.timerState);
        assertEquals("No limit", activity.tvTimerLabel.getText().toString());
        assertEquals(TimerPresets.defaultIndex, activity.seekTimer.getProgress());
        assertFalse(activity.btnTimerCancel.isEnabled());
        assertEquals(View.GONE, activity.btnTimerCancel.getVisibility());
    }

    @Test
    public void selectionIsRestoredOnNextLaunch() throws Exception {
        ActivityController<MainActivity> first = launchController();
        // Profile 3 and mode 4 are chosen before teardown; the next launch, with the permission
        // already granted so nothing is requested, must restore both.
        first.get().profileButtons.get(3).performClick();
        idle(100);
        first.get().modeButtons.get(4).performClick();
        idle(100);
        first.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Only create runs, so the selection has to be restored during onCreate.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNull(shadowOf(next).getLastRequestedPermission());
        assertEquals("Pink noise", next.tvCategory.getText().toString());
        assertTrue(next.profileButtons.get(3).isSelected());
        assertTrue(next.modeButtons.get(4).isSelected());
        assertFalse(next.modeButtons.get(0).isSelected());
    }

    @Test
    public void unbindingWhileIdleStopsService() throws Exception {
        ActivityController<MainActivity> controller = launchController();
        MainActivity activity = controller.get();
        // Stopping the activity unbinds its connection and clears playbackService; the idle
        // service then stops itself only when onUnbind, called here by hand, runs.
        controller.pause().stop();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(activity.serviceConnection));
        assertNull(activity.playbackService);
        assertFalse(shadowOf(service).isStoppedBySelf());
        service.onUnbind(new Intent(app, NoisePlaybackService.class));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void hudHidesSubtitleWhenNarrowAndFooterWhenShort() throws Exception {
        // The qualifiers apply to the next activity built: 340 dp wide hides the subtitle, 480 dp
        // tall hides the footer.
        RuntimeEnvironment.setQualifiers("w340dp-h891dp");
        MainActivity narrow = launch();
        assertEquals(View.GONE, narrow.tvSubtitle.getVisibility());
        assertEquals(View.VISIBLE, narrow.tvFooter.getVisibility());
        RuntimeEnvironment.setQualifiers("w411dp-h480dp");
        MainActivity shortScreen = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        assertEquals(View.VISIBLE, shortScreen.tvSubtitle.getVisibility());
        assertEquals(View.GONE, shortScreen.tvFooter.getVisibility());
    }

    /**
     * Builds a single-pointer event at x, at half the view's height and timestamped now,
     * dispatches it and recycles it; a seek bar pins an x outside its width to the nearer end.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Unlike HudTest.idle, runs only tasks already due without advancing the looper clock, sleeps
     * 10 ms between checks so other threads progress, and fails after 10 s of real time.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the renderer's scene meets condition, then returns the field read afresh.
     */
    private static SceneState sceneOnGlThread(MainActivity activity, Predicate<SceneState> condition) throws InterruptedException {
        await(() -> condition.test(activity.sphereView.renderer.scene));
        return activity.sphereView.renderer.scene;
    }
}
