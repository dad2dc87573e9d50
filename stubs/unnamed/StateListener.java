package unnamed;

import android.view.MenuItem;

/**
 * Stand-in for appcompat's MenuBuilder.Callback under the recovered name: an item of the menu was
 * chosen, or the menu changed.
 */
public interface StateListener {
    boolean onMenuItemSelected(MenuItemRef menu, MenuItem item);

    void onMenuModeChange(MenuItemRef menu);
}
