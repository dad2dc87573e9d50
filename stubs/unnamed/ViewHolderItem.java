package unnamed;

/**
 * Stand-in for appcompat's SubMenuBuilder under the recovered name: a menu opened from an item
 * (action) of its parent menu (host); its root is the host's root.
 */
public class ViewHolderItem extends MenuItemRef {
    public final MenuItemRef host;
    public final ItemAction action;

    public ViewHolderItem(MenuItemRef host, ItemAction action) {
        this.host = host;
        this.action = action;
        // Unlike appcompat's SubMenuBuilder, this links the item to its submenu itself.
        action.subMenu = this;
    }

    @Override
    public MenuItemRef controller() {
        return host.controller();
    }
}
