/*
 * Uses the seek bar's progress as an index into TimerPresets.durations and acts on the result
 * through the activity's bound service and UI handler.
 */
package unnamed;

import android.widget.SeekBar;

import com.talvitro.noisespace.MainActivity;
import com.talvitro.noisespace.audio.NoisePlaybackService;

/**
 * The timer preset seek bar: dragging shows the preset under the thumb; releasing starts that
 * sleep timer in the service, or clears the timer for "no limit", and folds the pill to running
 * or idle.
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public SeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic resets (updateTimerDuration) leave the idle label alone.
        if (fromUser) {
            this.activity.showTimerMinutes(progress, false);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Removes a pending resetRunnable, so the pill does not fold back while the thumb is held.
        this.activity.uiHandler.removeCallbacks(this.activity.resetRunnable);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        MainActivity mainActivity = this.activity;
        NoisePlaybackService service = mainActivity.playbackService;
        // Without a bound service no timer can start; the pill folds back to what it showed.
        if (service == null) {
            // Runs the reset at once instead of waiting for a posted one.
            mainActivity.resetRunnable.run();
            return;
        }
        // Progress must stay within the preset list's indices; a null entry stands for no limit.
        Integer duration = TimerPresets.durations.get(seekBar.getProgress());
        if (duration != null) {
            service.startSleepTimer(duration);
            // The label text is stored before setTimerState, so it is already in place when that
            // call runs.
            mainActivity.timerLabelText = ViewHudUtils.formatTime(duration);
            mainActivity.setTimerState(TimerState.RUNNING);
        } else {
            // For no limit, the timer is cleared through resetPlayback instead of being started.
            service.resetPlayback();
            mainActivity.setTimerState(TimerState.IDLE);
        }
    }
}
