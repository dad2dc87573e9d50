package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx's CoordinatorLayout.LayoutParams under the recovered name: layout params
 * that may carry a behavior, which is handed the window insets.
 */
public class InsetsLayoutParams extends FrameLayout.LayoutParams {
    public InsetsListener behavior;

    public InsetsLayoutParams(int width, int height) {
        super(width, height);
    }

    public InsetsLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
