package unnamed;

/**
 * Stand-in for appcompat's MenuItemImpl under the recovered name: an item of a menu, which may
 * open a submenu.
 */
public class ItemAction {
    public ViewHolderItem subMenu;
}
