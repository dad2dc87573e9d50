package unnamed;

import android.app.Dialog;

/**
 * Stand-in for appcompat's ActionMenuPresenter under the recovered name: the menu it shows
 * (current), the callback it forwards to, and its overflow menu window.
 */
public class MenuHolder {
    public MenuItemRef current;
    public MenuCallback callback;
    public Dialog overflowMenu;

    public MenuHolder(MenuItemRef current, MenuCallback callback) {
        this.current = current;
        this.callback = callback;
    }
}
