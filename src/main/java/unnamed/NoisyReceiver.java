/*
 * Reacts only to ACTION_AUDIO_BECOMING_NOISY and ignores any other intent it receives, calling the
 * service's pausePlayback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.talvitro.noisespace.audio.NoisePlaybackService;

/**
 * Registered while playing: when the output becomes noisy (headphones unplugged), playback
 * pauses instead of going on through the speaker.
 */
public final class NoisyReceiver extends BroadcastReceiver {
    public final NoisePlaybackService service;

    /** The byte is the receiver's role tag; the service's receiver (1) is its only role. */
    public NoisyReceiver(NoisePlaybackService service, byte b) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so an intent with a null action gives false instead of
        // throwing.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            this.service.pausePlayback();
        }
    }
}
