/*
 * Reads the activity's last published PlayerState to decide whether a tap stops, switches or
 * starts playback.
 */
package unnamed;

import android.view.View;

import com.talvitro.noisespace.MainActivity;
import com.talvitro.noisespace.audio.NoisePlaybackService;

/**
 * kind 0: a profile button. Tapping the profile that is playing stops it; any other tap plays
 * that profile in the current mode. kind 1: a mode button, which plays the current profile in
 * that mode. The HUD follows from the state the service publishes.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Must be a SoundProfile when kind is 0 and a PlaybackMode otherwise, or the cast in onClick
     * throws.
     */
    public final Object value;
    public final byte kind;

    public SelectionClickListener(MainActivity activity, Object value, byte kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        NoisePlaybackService service = mainActivity.playbackService;
        // Without a bound service there is nothing to play on.
        if (service == null) {
            return;
        }
        PlayerState state = mainActivity.currentSelection;
        if (this.kind == 0) {
            SoundProfile profile = (SoundProfile) this.value;
            // A paused profile has playing set to false, so tapping it starts it again rather than
            // stopping it.
            if (profile == state.soundGroup && state.playing) {
                mainActivity.cancelStop();
                // cancelStop runs first, then stopRunnable is posted rather than run directly, so
                // the stop happens on a later turn of the UI loop.
                mainActivity.uiHandler.post(mainActivity.stopRunnable);
                return;
            }
            service.startPlayback(profile, state.playbackMode);
            return;
        }
        // Any kind other than 0 lands here, and tapping the current mode also calls startPlayback.
        service.startPlayback(state.soundGroup, (PlaybackMode) this.value);
    }
}
