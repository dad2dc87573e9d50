/*
 * Static wrappers that read, from the NotificationManager, whether this app's notifications are
 * enabled and what importance level they have.
 */
package unnamed;

import android.app.NotificationManager;

public abstract class NotificationStateHelper {

    public static boolean isNotificationsEnabled(NotificationManager notificationManager) {
        return notificationManager.areNotificationsEnabled();
    }

    public static int getImportance(NotificationManager notificationManager) {
        return notificationManager.getImportance();
    }
}
