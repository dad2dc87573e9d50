/*
 * Fixed sleep-timer preset list, indexed by seek-bar position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sleep-timer presets the seek bar steps through, in seconds; the last entry, null, is "no
 * limit". Every preset stays under 1000 minutes, so its minutes fit the three-digit label.
 */
public final class TimerPresets {
    /**
     * In minutes these are 15, 25, 30, 45, 60, 90, 120, 180, 240 and 480; 480 is the largest.
     */
    public static final ArrayList<Integer> durations = new ArrayList<>(Arrays.asList(
            900, 1500, 1800, 2700, 3600, 5400, 7200, 10800, 14400, 28800, null));

    /** The seek bar's position when no timer is set: 30 minutes. */
    public static final int defaultIndex = 2;

    private TimerPresets() {
    }
}
