/*
 * Layout parameters that add span and extra counts plus full-span, expandable, pinned and expanded
 * flags to the base parameters; each constructor only forwards to its matching superclass
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends BaseLayoutParams {
    public boolean fullSpan;
    public int span;
    public int extra;
    public boolean expandable;
    public boolean pinned;
    public boolean expanded;

    public FlexLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public FlexLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlexLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
