/*
 * Maps focus changes onto the service's flags and its pause and resume calls. hasAudioFocus tracks
 * whether focus is held, and resumePending whether a transient loss paused playback. Regaining
 * focus resumes only when resumePending is set, so a pause the user made stays paused.
 */
package unnamed;

import android.media.AudioManager;

import com.talvitro.noisespace.audio.NoisePlaybackService;

/**
 * Audio focus changes for the service's focus request. A transient loss while playing pauses
 * and marks resumePending, so that regaining focus resumes; a permanent loss pauses and marks
 * the focus as lost, so that the next play asks for it again. Ducking is left to the platform.
 */
public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    public final NoisePlaybackService service;

    public FocusChangeListener(NoisePlaybackService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        NoisePlaybackService service = this.service;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                service.hasAudioFocus = true;
                if (service.resumePending) {
                    service.resumePending = false;
                    service.resumePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Only a playing service is marked; a transient loss while paused leaves
                // resumePending false, so a later gain starts no sound.
                if (service.stateStore.get().playing) {
                    service.resumePending = true;
                    service.pausePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                service.hasAudioFocus = false;
                // After a permanent loss, a later gain of focus does not resume playback.
                service.resumePending = false;
                service.pausePlayback();
                break;
            default:
                break;
        }
    }
}
