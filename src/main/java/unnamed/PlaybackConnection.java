/*
 * Links the activity to the bound playback service. onServiceConnected takes the service out of
 * the binder, stores it on the activity and launches a main-thread coroutine that collects the
 * service's state. onServiceDisconnected undoes both. The activity's playbackService field is the
 * shared state that the click and seek listeners read, and its pendingStopJob field is what onStop
 * cancels.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talvitro.noisespace.MainActivity;
import com.talvitro.noisespace.audio.NoisePlaybackService;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

/**
 * The activity's binding to the playback service. On connect it keeps the service and starts
 * collecting the service's state into the HUD on the main thread (the job is kept in
 * pendingStopJob, which onStop cancels); on disconnect it drops both.
 */
public final class PlaybackConnection implements ServiceConnection {
    public final MainActivity activity;

    public PlaybackConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        MainActivity mainActivity = this.activity;
        // The binder must be a LocalBinder; any other IBinder makes this cast throw
        // ClassCastException.
        NoisePlaybackService service = ((LocalBinder) iBinder).service;
        mainActivity.playbackService = service;
        // GlobalScope ties the job to no lifecycle, so it runs until it is cancelled; the stored
        // Job is what lets it be stopped.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> StartPlaybackContinuationKt.collectPlaybackState(service, mainActivity, continuation));
        mainActivity.pendingStopJob = job;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        MainActivity mainActivity = this.activity;
        mainActivity.playbackService = null;
        Job job = mainActivity.pendingStopJob;
        if (job != null) {
            // A null cause means a plain cancellation. Clearing the field afterwards leaves no job
            // for onStop to cancel again.
            job.cancel((CancellationException) null);
        }
        mainActivity.pendingStopJob = null;
    }
}
