package unnamed;

/**
 * Stand-in for the owner of an action menu's overflow under the recovered name: it knows the
 * presenter whose overflow menu can be hidden (activity) and is told when the menu changes.
 */
public class OverflowPresenter implements ItemClickHandler {
    public MenuHolder activity;
    /** The menu last reported as changed. */
    public MenuItemRef updatedMenu;

    public OverflowPresenter(MenuHolder activity) {
        this.activity = activity;
    }

    public void updateItem(MenuItemRef menu) {
        this.updatedMenu = menu;
    }
}
