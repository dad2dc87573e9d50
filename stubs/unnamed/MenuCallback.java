package unnamed;

/**
 * Stand-in for appcompat's MenuPresenter.Callback under the recovered name: asked before a
 * submenu opens and told when a menu closes.
 */
public interface MenuCallback {
    boolean onOpenSubMenu(MenuItemRef menu);

    void onCloseMenu(MenuItemRef menu, boolean allMenusAreClosing);
}
