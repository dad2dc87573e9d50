/*
 * Measures child views along one layout axis chosen by side: horizontal when it is 0, vertical
 * otherwise. Child edges are widened by the layout params' decoration insets and margins. The
 * space figures come from the width or height and the padding of the ItemCounter passed in. Every
 * child must carry InsetLayoutParams, or the casts throw.
 */
package unnamed;

import android.view.View;

public final class MarginAwareOrientationHelper extends OrientationHelper {

    // 0 for horizontal, anything else for vertical.
    public final byte side;

    public MarginAwareOrientationHelper(ItemCounter itemCounter, byte side) {
        super(itemCounter);
        this.side = side;
    }

    @Override
    public final int getDecoratedEnd(View view) {
        switch (this.side) {
            case 0 -> {
                InsetLayoutParams params = (InsetLayoutParams) view.getLayoutParams();
                // For example, right 200 with inset 8 and margin 4 gives an end of 212.
                // getDecoratedStart subtracts the same way on the opposite edge.
                return view.getRight() + params.insets.right + params.rightMargin;
            }
            default -> {
                InsetLayoutParams params = (InsetLayoutParams) view.getLayoutParams();
                return view.getBottom() + params.insets.bottom + params.bottomMargin;
            }
        }
    }

    @Override
    public final int getDecoratedStart(View view) {
        switch (this.side) {
            case 0 -> {
                InsetLayoutParams params = (InsetLayoutParams) view.getLayoutParams();
                return (view.getLeft() - params.insets.left) - params.leftMargin;
            }
            default -> {
                InsetLayoutParams params = (InsetLayoutParams) view.getLayoutParams();
                return (view.getTop() - params.insets.top) - params.topMargin;
            }
        }
    }

    @Override
    public final int getTotalSpace() {
        switch (this.side) {
            case 0 -> {
                ItemCounter windowViewportBounds = (ItemCounter) this.itemCounter;
                // This is the coordinate where the usable area ends: a width of 1080 with end
                // padding 24 gives 1056.
                return windowViewportBounds.width - windowViewportBounds.getPaddingEnd();
            }
            default -> {
                ItemCounter windowViewportBounds2 = (ItemCounter) this.itemCounter;
                return windowViewportBounds2.height - windowViewportBounds2.getPaddingBottom();
            }
        }
    }

    @Override
    public final int getPaddedStart() {
        switch (this.side) {
            case 0 -> {
                return ((ItemCounter) this.itemCounter).getPaddingStart();
            }
            default -> {
                return ((ItemCounter) this.itemCounter).getPaddingTop();
            }
        }
    }

    @Override
    public final int getRemainingSpace() {
        switch (this.side) {
            case 0 -> {
                ItemCounter windowViewportBounds = (ItemCounter) this.itemCounter;
                // Subtracts both paddings: a width of 1080 with start padding 16 and end padding
                // 24 leaves 1040.
                return (windowViewportBounds.width - windowViewportBounds.getPaddingStart()) - windowViewportBounds.getPaddingEnd();
            }
            default -> {
                ItemCounter windowViewportBounds2 = (ItemCounter) this.itemCounter;
                return (windowViewportBounds2.height - windowViewportBounds2.getPaddingTop()) - windowViewportBounds2.getPaddingBottom();
            }
        }
    }
}
