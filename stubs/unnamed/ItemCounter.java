package unnamed;

import android.view.ViewGroup;

/**
 * Stand-in for RecyclerView.LayoutManager under the recovered name: the size of the laid-out
 * parent (width and height, taken when made and again at each layout), its paddings and its number
 * of children.
 */
public class ItemCounter {
    public final ViewGroup parent;
    public int width;
    public int height;

    public ItemCounter(ViewGroup parent) {
        this.parent = parent;
        this.width = parent.getWidth();
        this.height = parent.getHeight();
        parent.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            width = right - left;
            height = bottom - top;
        });
    }

    public int getPaddingStart() {
        return parent.getPaddingStart();
    }

    public int getPaddingEnd() {
        return parent.getPaddingEnd();
    }

    public int getPaddingTop() {
        return parent.getPaddingTop();
    }

    public int getPaddingBottom() {
        return parent.getPaddingBottom();
    }

    public int getCount() {
        // Counts every child; RecyclerView's layout manager leaves out hidden children.
        return parent.getChildCount();
    }
}
