package unnamed;

/**
 * Stand-in for RecyclerView.State under the recovered name: the number of items of the adapter.
 */
public class LayoutState {
    public int itemCount;

    public LayoutState(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }
}
