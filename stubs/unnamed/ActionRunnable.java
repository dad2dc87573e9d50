package unnamed;

/**
 * Stand-in for the delayed hover action of appcompat's CascadingMenuPopup: closes the menu that
 * follows the hovered one in the cascade, then opens the hovered item's submenu.
 */
public final class ActionRunnable implements Runnable {
    public final ListenerAdapter listener;
    public final ActionEntry next;
    public final ItemAction item;
    public final MenuItemRef menu;

    public ActionRunnable(ListenerAdapter listener, ActionEntry next, ItemAction item, MenuItemRef menu) {
        this.listener = listener;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.item.setActive(false);
        }
        // Unlike CascadingMenuPopup's action, no enabled check is made, so a disabled item's
        // submenu opens too.
        if (item != null && item.subMenu != null) {
            item.subMenu.setActive(true);
        }
    }
}
