package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx's CoordinatorLayout under the recovered name: a layout that keeps the
 * last window insets it was given and whether they have a top inset; its children carry
 * InsetsLayoutParams.
 */
public class InsetsContainer extends FrameLayout {
    public InsetsSnapshot lastInsets;
    public boolean hasInsets;

    public InsetsContainer(Context context) {
        super(context);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof InsetsLayoutParams;
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // Fills the parent; CoordinatorLayout's default params wrap content both ways.
        return new InsetsLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new InsetsLayoutParams(params);
    }
}
