/*
 * Checks the rules behind the HUD by reaching into MainActivity's internals. It feeds hand-built
 * PlayerState copies to a ListenerAdapter, calls showTimerMinutes for every seek position, and
 * watches the category fade with the choreographer paused. It also applies the HUD with the
 * animation scale at zero and follows the sphere's cold-start intro. Tests use HudTest's launch
 * and service field, except the intro test, which starts both itself so it can read the scene
 * before any idle.
 */
package com.talvitro.noisespace;

import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.Predicate;

import unnamed.AnimatedColorSpan;
import unnamed.ListenerAdapter;
import unnamed.PlayerState;
import unnamed.SceneState;
import unnamed.SoundProfile;
import unnamed.TimerPresets;
import unnamed.TimerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the HUD's jobs: the state collector's branches, the timer label, the category fade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UiRulesTest extends HudTest {
    /**
     * Once ready, a state that differs only in its timer just moves the pill; any other change
     * re-applies the whole HUD, as does every state before ready. An expanded pill ignores timer
     * changes and, left alone, folds back to the timer the service holds.
     */
    @Test
    public void collectorAppliesTimerOnlyChangesToThePillAlone() throws Exception {
        MainActivity activity = launch();
        // The adapter wraps the activity and here receives states straight from the test, not from
        // the service.
        ListenerAdapter collector = new ListenerAdapter(activity, (byte) 18);
        PlayerState idle = activity.currentSelection;
        // Deselecting profile 0 by hand marks which path a state takes: a full apply selects it
        // again, a timer-only one does not.
        activity.profileButtons.get(0).setSelected(false);

        // The pill shows 10:00 for the 600 passed, 600 / 60 minutes, while profile 0 stays
        // deselected.
        collector.onSelectionChanged(PlayerState.copy(idle, null, null, false, false, null, 600, 31));
        assertEquals(TimerState.RUNNING, activity.timerState);
        assertEquals("10:00", activity.tvTimerLabel.getText().toString());
        assertFalse(activity.profileButtons.get(0).isSelected());

        // This copy also changes a non-timer field, so the full apply reselects profile 0.
        collector.onSelectionChanged(PlayerState.copy(activity.currentSelection, null, null, false, true, null, null, 55));
        assertTrue(activity.profileButtons.get(0).isSelected());

        activity.profileButtons.get(0).setSelected(false);
        // With ready false, even an unchanged state takes the full path.
        activity.ready = false;
        collector.onSelectionChanged(activity.currentSelection);
        assertTrue(activity.profileButtons.get(0).isSelected());
        activity.ready = true;

        // Once the pill is expanded, a timer change leaves it expanded; after 5 s of idle it
        // collapses by itself and shows 20:00 for the 1200 given meanwhile.
        activity.tvTimerLabel.performClick();
        assertEquals(TimerState.EXPANDED, activity.timerState);
        collector.onSelectionChanged(PlayerState.copy(activity.currentSelection, null, null, false, false, null, 1200, 31));
        assertEquals(TimerState.EXPANDED, activity.timerState);
        idle(5000);
        assertEquals(TimerState.RUNNING, activity.timerState);
        assertEquals("20:00", activity.tvTimerLabel.getText().toString());
    }

    /**
     * Every seek position shows its preset as three-digit minutes, leading zeros dimmed and the
     * rest in the accent, or the no-limit text; positions off the list show no-limit too.
     */
    @Test
    public void seekPositionsShowPaddedMinutesOrNoLimit() throws Exception {
        MainActivity activity = launch();
        // The bar has one position per preset and starts at the default index.
        assertEquals(TimerPresets.durations.size() - 1, activity.seekTimer.getMax());
        assertEquals(TimerPresets.defaultIndex, activity.seekTimer.getProgress());
        int accent = Color.parseColor(SoundProfile.GREEN.accentColor);
        // i runs from one below to one above the list so that both off-list positions are covered.
        for (int i = -1; i <= TimerPresets.durations.size(); i++) {
            activity.showTimerMinutes(i, true);
            Spanned label = (Spanned) activity.tvTimerLabel.getText();
            Integer seconds = i >= 0 && i < TimerPresets.durations.size() ? TimerPresets.durations.get(i) : null;
            if (seconds == null) {
                assertEquals("No limit", label.toString());
                continue;
            }
            // For example, 900 s is 15 minutes, formatted 015min: one leading zero, so the dim
            // span ends at 1 and the accent span starts at 1.
            String minutes = String.format("%03dmin", seconds / 60);
            assertEquals(minutes, label.toString());
            // zeros counts the leading zeros the regex strips.
            int zeros = minutes.length() - minutes.replaceFirst("^0+", "").length();
            ForegroundColorSpan[] dim = label.getSpans(0, label.length(), ForegroundColorSpan.class);
            assertEquals(zeros > 0 ? 1 : 0, dim.length);
            if (zeros > 0) {
                assertEquals(zeros, label.getSpanEnd(dim[0]));
            }
            AnimatedColorSpan rest = label.getSpans(0, label.length(), AnimatedColorSpan.class)[0];
            assertEquals(zeros, label.getSpanStart(rest));
            assertEquals(accent, rest.color);
        }
    }

    /** A change back to the shown name while its fade-out runs still ends on that name. */
    @Test
    public void categoryChangedBackMidFadeEndsOnShownName() throws Exception {
        MainActivity activity = launch();
        // With the choreographer paused, no animation frames run, so BROWN's category fade-out
        // stalls with the old name still shown.
        ShadowChoreographer.setPaused(true);
        service.startPlayback(SoundProfile.BROWN, activity.currentSelection.playbackMode);
        idle(100);
        assertTrue(activity.categoryHidden);
        assertEquals("Green noise", activity.tvCategory.getText().toString());
        // Switching back to GREEN before the fade ends must still finish on Green noise at 0.85
        // alpha with categoryHidden cleared.
        service.startPlayback(SoundProfile.GREEN, activity.currentSelection.playbackMode);
        idle(1000);
        assertEquals("Green noise", activity.tvCategory.getText().toString());
        assertEquals(0.85f, activity.tvCategory.getAlpha(), 0.001f);
        assertFalse(activity.categoryHidden);
    }

    /** With system animations off, the HUD's colours and the profile glyph jump to their targets. */
    @Test
    public void animationsOffApplyHudAtOnce() throws Exception {
        MainActivity activity = launch();
        ShadowChoreographer.setPaused(true);
        // A duration scale of 0 makes ValueAnimator jump to its end values, so the targets are
        // reached even with frames paused.
        ValueAnimator.setDurationScale(0.0f);
        activity.profileButtons.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int accent = Color.parseColor(SoundProfile.WHITE.accentColor);
        Spanned logo = (Spanned) activity.tvLogo.getText();
        assertEquals(accent, logo.getSpans(0, logo.length(), AnimatedColorSpan.class)[0].color);
        assertEquals(accent, activity.ivTimerIcon.getImageTintList().getDefaultColor());
        assertEquals(1.0f, activity.profileDrawables.get(2).progress, 0.0f);
    }

    /**
     * A cold start shows the sphere zoomed in and grey, then 500 ms later at zoom 1 in the
     * profile's colours; a recreated activity starts there at once.
     */
    @Test
    public void coldStartIntroEndsInProfileColoursAndRecreateSkipsIt() throws Exception {
        // Repeats HudTest's launch without its idle, so the intro's first scene can be read
        // straight after setup.
        Application app = RuntimeEnvironment.getApplication();
        Device.registerRawSounds(app.getResources());
        service = Device.startService(app).get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SceneState start = controller.get().sphereView.renderer.scene;
        assertEquals(3.0f, start.zoom, 0.0f);
        assertEquals("#a8b0ba", start.primaryColor);
        // freshStart is still set at 400 ms and cleared by 600 ms, on either side of the 500 ms
        // intro.
        idle(400);
        assertTrue(controller.get().freshStart);
        idle(200);
        assertFalse(controller.get().freshStart);
        awaitScene(controller.get(), s -> s.zoom == 1.0f && SoundProfile.GREEN.color1.equals(s.primaryColor));

        // The recreated activity's scene is at zoom 1 in GREEN's colour at once, with no idle in
        // between.
        controller.recreate();
        SceneState recreated = controller.get().sphereView.renderer.scene;
        assertFalse(controller.get().freshStart);
        assertEquals(1.0f, recreated.zoom, 0.0f);
        assertEquals(SoundProfile.GREEN.color1, recreated.primaryColor);
    }

    /**
     * Works like UiJobsTest.await but advances the looper 20 ms per round, because the intro's
     * steps are timed on the looper clock.
     */
    private static void awaitScene(MainActivity activity, Predicate<SceneState> condition) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!condition.test(activity.sphereView.renderer.scene)) {
            assertTrue("timed out", System.nanoTime() < deadline);
            idle(20);
            Thread.sleep(10);
        }
    }
}
