package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for kotlin.jvm.internal.Intrinsics merged with androidx.core.content.ContextCompat
 * under the shrunk name vn: the lateinit error, null-safe equals and the permission check.
 */
public final class vn {
    private vn() {
    }

    /** Throws "lateinit property NAME has not been initialized". */
    public static void T(String propertyName) {
        CompatUtils.throwUninitialized(propertyName);
    }

    public static boolean d(Object first, Object second) {
        return Equality.areEqual(first, second);
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for this process. */
    public static int m(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
