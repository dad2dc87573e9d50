package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Stand-in for RecyclerView.LayoutParams under the recovered name: margins plus the insets that
 * item decorations add around the child.
 */
public class InsetLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect insets = new Rect();

    public InsetLayoutParams(int width, int height) {
        super(width, height);
    }
}
