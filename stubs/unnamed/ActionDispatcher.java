package unnamed;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Stand-in for appcompat's CascadingMenuPopup under the recovered name: the handler that runs
 * delayed submenu actions, and the open menus in order (ActionEntry items).
 */
public class ActionDispatcher {
    public final Handler handler;
    public final ArrayList<ActionEntry> items = new ArrayList<>();

    public ActionDispatcher(Handler handler) {
        this.handler = handler;
    }
}
