/*
 * Holds one snapshot of the playback service's state, which the activity and the media-session
 * callback read to decide what a tap or a play command does. Instances never change: the mask
 * constructor fills in defaults and copy builds a modified state. equals and hashCode cover all
 * six fields, so two snapshots with equal values compare equal.
 */
package unnamed;

import java.util.Objects;

/**
 * What the playback service publishes: the selected profile and mode, whether it plays or is
 * paused, and the sleep timer's elapsed and full length in seconds (null without a timer).
 */
public final class PlayerState {
    public final SoundProfile soundGroup;
    public final PlaybackMode playbackMode;
    public final boolean playing;
    public final boolean paused;
    /**
     * Boxed so that null can mean no timer; equals compares both fields with Objects.equals, so
     * two nulls match.
     */
    public final Integer elapsedSeconds;
    public final Integer timerSeconds;

    public PlayerState(SoundProfile soundGroup, PlaybackMode playbackMode, boolean playing,
            boolean paused, Integer elapsedSeconds, Integer timerSeconds) {
        this.soundGroup = soundGroup;
        this.playbackMode = playbackMode;
        this.playing = playing;
        this.paused = paused;
        this.elapsedSeconds = elapsedSeconds;
        this.timerSeconds = timerSeconds;
    }

    /**
     * Bit 0 of mask gives the profile its default (the first entry), bit 1 the mode; the other
     * fields start stopped and without a timer.
     */
    public PlayerState(SoundProfile soundGroup, PlaybackMode playbackMode, int mask) {
        // Example: mask 3 gives the first profile and NORMAL whatever is passed, while mask 0
        // keeps both arguments.
        this((mask & 1) != 0 ? SoundProfile.entries.get(0) : soundGroup,
                (mask & 2) != 0 ? PlaybackMode.entries.get(0) : playbackMode,
                false, false, null, null);
    }

    /** A copy where each argument whose bit i is set in mask keeps the state's own value. */
    public static PlayerState copy(PlayerState state, SoundProfile soundGroup, PlaybackMode playbackMode,
            boolean playing, boolean paused, Integer elapsedSeconds, Integer timerSeconds, int mask) {
        // Example: to change only playing, pass mask 59 (1+2+8+16+32), which keeps every field
        // except bit 2; copy(state, null, null, true, false, null, null, 59) returns state with
        // playing set to true.
        return new PlayerState(
                (mask & 1) != 0 ? state.soundGroup : soundGroup,
                (mask & 2) != 0 ? state.playbackMode : playbackMode,
                (mask & 4) != 0 ? state.playing : playing,
                (mask & 8) != 0 ? state.paused : paused,
                (mask & 16) != 0 ? state.elapsedSeconds : elapsedSeconds,
                (mask & 32) != 0 ? state.timerSeconds : timerSeconds);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerState)) {
            return false;
        }
        PlayerState state = (PlayerState) other;
        // The enum fields compare by identity, which is exact for enum constants.
        return soundGroup == state.soundGroup && playbackMode == state.playbackMode
                && playing == state.playing && paused == state.paused
                && Objects.equals(elapsedSeconds, state.elapsedSeconds)
                && Objects.equals(timerSeconds, state.timerSeconds);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal states hash alike.
        return Objects.hash(soundGroup, playbackMode, playing, paused, elapsedSeconds, timerSeconds);
    }

    @Override
    public String toString() {
        return "PlayerState(soundGroup=" + soundGroup + ", playbackMode=" + playbackMode
                + ", playing=" + playing + ", paused=" + paused + ", elapsedSeconds="
                + elapsedSeconds + ", timerSeconds=" + timerSeconds + ")";
    }
}
