package unnamed;

import android.app.Notification;
import android.app.Service;

/**
 * Stand-in for androidx.core ServiceCompat's pre-34 startForeground helper under the recovered
 * name: Service.startForeground with a foreground service type (API 29+).
 */
public final class ForegroundCompat {
    private ForegroundCompat() {
    }

    public static void startForeground(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }
}
