package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The values the HUD is built from: the player state's masks and the running timer's label. */
@RunWith(RobolectricTestRunner.class)
public class UiStateRulesTest {
    /**
     * The activity's first state (mask 63) is the first profile and mode, stopped and without a
     * timer; mask 60 takes the saved pair. A copy keeps the fields whose bit is set: the service's
     * timer changes (mask 15) keep what the collector compares, a start (mask 48) keeps the timer.
     */
    @Test
    public void constructorAndCopyMasksKeepTheMarkedFields() {
        assertEquals(new PlayerState(SoundProfile.GREEN, PlaybackMode.NORMAL, false, false, null, null),
                new PlayerState(SoundProfile.PINK, PlaybackMode.DEEP, 63));
        PlayerState paused = new PlayerState(SoundProfile.PINK, PlaybackMode.DEEP, false, true, 30, 900);
        assertEquals(paused, PlayerState.copy(new PlayerState(SoundProfile.PINK, PlaybackMode.DEEP, 60),
                null, null, false, true, 30, 900, 3));
        assertEquals(new PlayerState(SoundProfile.PINK, PlaybackMode.DEEP, false, true, null, 600),
                PlayerState.copy(paused, SoundProfile.WHITE, PlaybackMode.CLEAN, true, false, null, 600, 15));
        assertEquals(new PlayerState(SoundProfile.WHITE, PlaybackMode.CLEAN, true, false, 30, 900),
                PlayerState.copy(paused, SoundProfile.WHITE, PlaybackMode.CLEAN, true, false, null, null, 48));
    }

    /** The running pill shows the timer's length as minutes and two-digit seconds, with no hours. */
    @Test
    public void formatTimeGivesMinutesAndPaddedSeconds() {
        assertEquals("0:00", ViewHudUtils.formatTime(0));
        assertEquals("0:59", ViewHudUtils.formatTime(59));
        assertEquals("2:05", ViewHudUtils.formatTime(125));
        assertEquals("62:05", ViewHudUtils.formatTime(3725));
    }
}
