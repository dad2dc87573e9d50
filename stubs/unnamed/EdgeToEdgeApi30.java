package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for androidx.activity's edge-to-edge set-up for API 30 and later: the same set-up as
 * {@link EdgeToEdgeApi29}, with the content reaching into display cutouts on every edge.
 */
public class EdgeToEdgeApi30 extends EdgeToEdgeApi29 {
    @Override
    public void adjustLayoutInDisplayCutoutMode(Window window) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
    }
}
