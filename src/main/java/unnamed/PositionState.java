/*
 * Tracks the sleep timer's progress across pauses. resume starts or continues the count, pause
 * freezes it, and elapsedMillis measures from startTime to either the pause moment or now.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The sleep timer's clock, in milliseconds of SystemClock.elapsedRealtime: when the timer
 * started, when it was paused (null while it runs) and its full length (null without a timer).
 * Pausing holds the elapsed time; resuming moves the start on by the paused span. Every method
 * takes this object's lock, the lock under which the service and the watchdog loop clear it.
 */
public final class PositionState {
    public Long startTime;
    public Long pauseTime;
    public Long duration;

    /**
     * Reads no fields, so it needs no lock; elapsedRealtime keeps counting through deep sleep.
     */
    public final long clock() {
        return SystemClock.elapsedRealtime();
    }

    public final synchronized boolean hasTimer() {
        return this.duration != null;
    }

    /** A timer is set and counting, that is not paused. */
    public final synchronized boolean isRunning() {
        return this.duration != null && this.pauseTime == null;
    }

    public final synchronized void pause() {
        // Pausing before any start, or pausing twice, changes nothing, so the first pause time
        // stays.
        if (this.startTime != null && this.pauseTime == null) {
            this.pauseTime = clock();
        }
    }

    public final synchronized void resume() {
        long now = clock();
        if (this.startTime == null) {
            this.startTime = now;
        } else if (this.pauseTime != null) {
            // Example: a timer started at 10000, paused at 25000 and resumed at 40000 gets start
            // 25000, so at 40000 the elapsed time is still 15000.
            this.startTime = this.startTime + (now - this.pauseTime);
        }
        this.pauseTime = null;
    }

    /** Time counted so far, within [0, duration]; null without a timer. */
    public final synchronized Long elapsedMillis() {
        if (this.startTime == null || this.duration == null) {
            return null;
        }
        long end = this.pauseTime != null ? this.pauseTime : clock();
        // Example: with duration 600000 and 700000 ms passed, this gives 600000; a clock reading
        // below startTime gives 0.
        return Math.max(0L, Math.min(end - this.startTime, this.duration));
    }

    public final synchronized Integer elapsedSeconds() {
        Long elapsed = elapsedMillis();
        // Integer division truncates, so 1999 ms reads as 1 second.
        return elapsed == null ? null : (int) (elapsed / 1000L);
    }

    /** The timer's full length in seconds; null without a timer. */
    public final synchronized Integer timerSeconds() {
        return this.duration == null ? null : (int) (this.duration / 1000L);
    }
}
