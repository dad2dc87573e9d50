/*
 * Static helper that tells a window callback that pointer capture has changed.
 */
package unnamed;

import android.view.Window;

public abstract class CallbackCompat {
    public static void notifyPointerCaptureChanged(Window.Callback callback, boolean z) {
        callback.onPointerCaptureChanged(z);
    }
}
