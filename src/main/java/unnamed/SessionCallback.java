/*
 * Forwards media-session transport commands to NoisePlaybackService, choosing between resuming and
 * a fresh start from the service's current PlayerState.
 */
package unnamed;

import android.media.session.MediaSession;

import com.talvitro.noisespace.audio.NoisePlaybackService;

/**
 * Media-session transport controls. Play resumes a paused sound or starts the stored selection,
 * as the TOGGLE action does when not playing; pause pauses and stop stops with the long fade.
 * The play/pause media button reaches onPlay or onPause through the session's default handling,
 * which follows the playback state the service publishes.
 */
public final class SessionCallback extends MediaSession.Callback {
    public final NoisePlaybackService service;

    public SessionCallback(NoisePlaybackService service) {
        this.service = service;
    }

    @Override
    public void onPlay() {
        // One snapshot is read, so both checks below see the same state.
        PlayerState state = this.service.stateStore.get();
        // Play does nothing while already playing, so a repeated press never restarts the sound.
        if (state.playing) {
            return;
        }
        if (state.paused) {
            this.service.resumePlayback();
        } else {
            // Not playing and not paused means stopped, so the stored profile and mode are started
            // anew.
            this.service.startPlayback(state.soundGroup, state.playbackMode);
        }
    }

    @Override
    public void onPause() {
        this.service.pausePlayback();
    }

    @Override
    public void onStop() {
        this.service.stopPlayback(true);
    }
}
