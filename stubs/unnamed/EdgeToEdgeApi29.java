package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for androidx.activity's edge-to-edge set-up for API 29 (API 30 and later use
 * {@link EdgeToEdgeApi30}): {@link #setUp} lays the content out behind the system bars, colours both
 * bars with their style's scrim, turns off the system's contrast scrims and the light-bar
 * appearance of dark bars; {@link #adjustLayoutInDisplayCutoutMode} lets the content reach into short-edge display cutouts.
 */
public class EdgeToEdgeApi29 {
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        MotionUtils.setEdgeToEdgeFlags(window);
        window.setStatusBarColor(statusBarStyle.scrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarIsDark));
        window.setStatusBarContrastEnforced(false);
        // Always off here; androidx keeps the navigation bar's contrast scrim on for an auto
        // style.
        window.setNavigationBarContrastEnforced(false);
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl controller = new InsetsControllerImpl(window.getInsetsController(), new ListenerAdapter(view));
            controller.window = window;
            controller.setAppearanceLightStatusBars(!statusBarIsDark);
            controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
        } else {
            // 8192 and 16 are the light status bar and light navigation bar flags.
            int flags = view.getSystemUiVisibility() & ~(8192 | 16);
            if (!statusBarIsDark) {
                flags |= 8192;
            }
            if (!navigationBarIsDark) {
                flags |= 16;
            }
            view.setSystemUiVisibility(flags);
        }
    }

    public void adjustLayoutInDisplayCutoutMode(Window window) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }

    protected final void setCutoutMode(Window window, int mode) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = mode;
        window.setAttributes(attributes);
    }
}
