package unnamed;

/**
 * Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo under the recovered name: one
 * open menu of a cascade.
 */
public class ActionEntry {
    public final MenuItemRef item;

    public ActionEntry(MenuItemRef item) {
        this.item = item;
    }
}
