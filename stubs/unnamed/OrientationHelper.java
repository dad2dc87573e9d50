package unnamed;

import android.view.View;

/**
 * Stand-in for RecyclerView's OrientationHelper under the recovered name: child edges and the
 * usable space of a layout along one axis.
 */
public abstract class OrientationHelper {
    public final ItemCounter itemCounter;

    public OrientationHelper(ItemCounter itemCounter) {
        this.itemCounter = itemCounter;
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getTotalSpace();

    public abstract int getPaddedStart();

    public abstract int getRemainingSpace();
}
