package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Process;

/**
 * Stand-in for androidx.core's ContextCompat under the recovered name: starting a foreground
 * service, registering a receiver with export flags (minSdk 29 has both platform calls) and
 * checking a permission of this process.
 */
public final class ContextCompat {
    private ContextCompat() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver,
            IntentFilter filter, String permission, Handler scheduler, int flags) {
        // Flags go straight through; androidx throws IllegalArgumentException unless exactly one
        // of exported or not-exported is set.
        return context.registerReceiver(receiver, filter, permission, scheduler, flags);
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
