/*
 * Maps saved integer ids back to enum entries with a linear scan that never fails.
 */
package unnamed;

/**
 * The companions of SoundProfile and PlaybackMode, merged: stored ids back to their entries.
 */
public final class SelectionCompanion {
    /** The profile with this id; an unknown id gives the first profile. */
    public static SoundProfile profileAt(int id) {
        for (SoundProfile profile : SoundProfile.entries) {
            if (profile.id == id) {
                return profile;
            }
        }
        // Example: profileAt(-1) returns entries.get(0).
        return SoundProfile.entries.get(0);
    }

    /** The mode with this id; an unknown id gives the first mode. */
    public static PlaybackMode modeAt(int id) {
        for (PlaybackMode mode : PlaybackMode.entries) {
            if (mode.id == id) {
                return mode;
            }
        }
        // Example: modeAt(3) gives DEEP, while modeAt(9) gives NORMAL.
        return PlaybackMode.entries.get(0);
    }
}
