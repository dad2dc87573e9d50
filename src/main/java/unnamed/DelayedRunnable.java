/*
 * One Runnable type serves four delayed jobs, chosen by kind, so the activity can post each one
 * and remove it through its own field. Each run reads the activity's state when it runs, not when
 * it was posted, so it acts on the current selection and timer.
 */
package unnamed;

import com.talvitro.noisespace.MainActivity;
import com.talvitro.noisespace.audio.NoisePlaybackService;

/**
 * The activity's delayed steps. kind 0 (stopRunnable) stops the playing sound with a fade; kind 1
 * (resetRunnable) folds an expanded timer pill that was left alone back to the service's timer;
 * kinds 2 and 3 (delayedStartRunnable, delayedStopRunnable) end the cold-start intro, moving the
 * sphere from its zoomed grey start to the selection's colours.
 */
public final class DelayedRunnable implements Runnable {
    public final MainActivity activity;
    public final byte kind;

    public DelayedRunnable(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                NoisePlaybackService service = mainActivity.playbackService;
                // A null service means nothing is bound, so there is nothing to stop.
                if (service != null) {
                    service.stopPlayback(true);
                }
                return;
            }
            case 1: {
                // Only a pill that is still expanded is folded; one that changed state since
                // posting is left as it is.
                if (mainActivity.timerState != TimerState.EXPANDED) {
                    return;
                }
                // With timer seconds set, the label shows the formatted time and the pill goes to
                // RUNNING; with null, it goes to IDLE.
                Integer timer = mainActivity.currentSelection.timerSeconds;
                if (timer != null) {
                    mainActivity.timerLabelText = ViewHudUtils.formatTime(timer);
                    mainActivity.setTimerState(TimerState.RUNNING);
                } else {
                    mainActivity.setTimerState(TimerState.IDLE);
                }
                return;
            }
            // Kinds 2 and 3 both apply the current selection at once, without animation.
            default:
                mainActivity.applyStateInstant(mainActivity.currentSelection);
                return;
        }
    }
}
