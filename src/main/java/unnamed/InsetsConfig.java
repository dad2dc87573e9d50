/*
 * Installed as a view's insets listener. Each inset pass sets all four paddings again from the new
 * insets, so repeated calls never add padding on top of padding.
 */
package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Pads the edge-to-edge HUD by the system bars (and display cutout) plus a fixed extra: extraX on
 * the left and right, extraY at the top and bottom.
 */
public final class InsetsConfig implements View.OnApplyWindowInsetsListener {
    public final int extraX;
    public final int extraY;

    public InsetsConfig(int extraX, int extraY) {
        this.extraX = extraX;
        this.extraY = extraY;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // From API 30 the display cutout is included; before that, the system window insets are
        // used.
        Insets bars = Build.VERSION.SDK_INT >= 30
                ? windowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout())
                : windowInsets.getSystemWindowInsets();
        view.setPadding(bars.left + this.extraX, bars.top + this.extraY, bars.right + this.extraX, bars.bottom + this.extraY);
        // Returns the insets unchanged.
        return windowInsets;
    }
}
