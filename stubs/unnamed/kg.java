package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for androidx.activity's edge-to-edge set-up for API 30 and later under the shrunk name
 * kg: the same set-up as {@link jg}, with the content reaching into display cutouts on every edge.
 */
public class kg extends jg {
    @Override
    public void a(Window window) {
        setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS);
    }
}
