/*
 * Handles clicks for both sleep-timer controls, with kind choosing the action.
 */
package unnamed;

import android.view.View;

import com.talvitro.noisespace.MainActivity;
import com.talvitro.noisespace.audio.NoisePlaybackService;

/**
 * kind 0: the timer pill (background, icon, label) expands to show the preset seek bar; left
 * untouched it folds back after a few seconds. kind 1: the cancel button clears the sleep timer.
 */
public final class TimerClickListener implements View.OnClickListener {
    /** How long an expanded pill waits for the seek bar before folding back. */
    public static final long COLLAPSE_DELAY_MS = 5000L;

    public final MainActivity activity;
    public final byte kind;

    public TimerClickListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        // Any kind other than 0 acts as the cancel button.
        if (this.kind == 0) {
            mainActivity.setTimerState(TimerState.EXPANDED);
            // Removing the pending collapse first means that repeated taps restart the 5 s
            // countdown instead of stacking several collapses.
            mainActivity.uiHandler.removeCallbacks(mainActivity.resetRunnable);
            mainActivity.uiHandler.postDelayed(mainActivity.resetRunnable, COLLAPSE_DELAY_MS);
            return;
        }
        NoisePlaybackService service = mainActivity.playbackService;
        // Null while the activity is not bound to the service; the click then does nothing.
        if (service != null) {
            service.resetPlayback();
        }
    }
}
