/*
 * Filters layout callbacks down to size changes before asking the activity to lay the HUD out
 * again, so a view that only moves causes no work.
 */
package unnamed;

import android.view.View;

import com.talvitro.noisespace.MainActivity;

/**
 * Lays the HUD out again when a view it depends on changes size: kind 0 the sphere (its radius),
 * kind 1 the HUD overlay, kind 2 the category label (its height).
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final MainActivity activity;
    public final byte kind;

    public LayoutChangeListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean heightChanged = bottom - top != oldBottom - oldTop;
        boolean widthChanged = right - left != oldRight - oldLeft;
        // Kind 2 reacts to height alone: a width change from 200 to 240 at the same height
        // triggers kinds 0 and 1 but not kind 2.
        if (heightChanged || (this.kind != 2 && widthChanged)) {
            this.activity.updateHudLayout();
        }
    }
}
