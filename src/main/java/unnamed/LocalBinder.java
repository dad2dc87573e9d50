/*
 * A client bound in the same process reads service from this binder and calls the service's
 * methods directly, without IPC.
 */
package unnamed;

import android.os.Binder;

import com.talvitro.noisespace.audio.NoisePlaybackService;

/** The binder onBind returns: it hands the service itself to the bound activity. */
public final class LocalBinder extends Binder {
    public final NoisePlaybackService service;

    public LocalBinder(NoisePlaybackService service) {
        this.service = service;
    }
}
