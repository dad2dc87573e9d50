package unnamed;

import android.app.Notification;
import android.app.Service;

/**
 * Stand-in for androidx.core ServiceCompat's API 34 startForeground helper under the recovered
 * name: Service.startForeground with a foreground service type.
 */
public final class ForegroundCompat34 {
    private ForegroundCompat34() {
    }

    public static void startForeground(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }
}
