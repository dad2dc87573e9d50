package unnamed;

import android.app.Service;

/**
 * Stand-in for androidx.core's ServiceCompat.stopForeground under the recovered name:
 * Service.stopForeground with STOP_FOREGROUND_REMOVE (1) or STOP_FOREGROUND_DETACH (2).
 */
public final class ServiceCompat {
    private ServiceCompat() {
    }

    public static void stopForeground(Service service, int flags) {
        service.stopForeground(flags);
    }
}
