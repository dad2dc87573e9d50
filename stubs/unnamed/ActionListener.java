package unnamed;

/**
 * Stand-in for appcompat's MenuItemHoverListener under the recovered name: the pointer enters or
 * leaves an item of a menu.
 */
public interface ActionListener {
    void onItemHoverEnter(MenuItemRef menu, ItemAction item);

    void onItemHoverExit(MenuItemRef menu, ItemAction item);
}
