package unnamed;

import android.app.Notification;
import android.app.Service;

/**
 * Stand-in for androidx.core's ServiceCompat under the recovered name: stopForeground, which is
 * Service.stopForeground with STOP_FOREGROUND_REMOVE (1) or STOP_FOREGROUND_DETACH (2), and the
 * startForeground helpers for API 29 to 33 (Api29Impl) and API 34 on (Api34Impl), each
 * Service.startForeground with a foreground service type.
 */
public final class ServiceCompat {
    private ServiceCompat() {
    }

    public static void stopForeground(Service service, int flags) {
        // Always uses the flags overload, whereas androidx falls back to the boolean overload
        // before API 24.
        service.stopForeground(flags);
    }

    public static final class Api29Impl {
        private Api29Impl() {
        }

        public static void startForeground(Service service, int id, Notification notification, int type) {
            service.startForeground(id, notification, type);
        }
    }

    public static final class Api34Impl {
        private Api34Impl() {
        }

        public static void startForeground(Service service, int id, Notification notification, int type) {
            service.startForeground(id, notification, type);
        }
    }
}
