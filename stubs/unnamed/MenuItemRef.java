package unnamed;

/**
 * Stand-in for appcompat's MenuBuilder under the recovered name, reduced to what the menu
 * callbacks use: whether the menu is open, and the root menu that opening and closing act on.
 */
public class MenuItemRef {
    public boolean active;

    /** The root menu; a plain menu is its own root. */
    public MenuItemRef controller() {
        return this;
    }

    /** Opens (true) or closes (false) this menu. */
    public void setActive(boolean active) {
        this.active = active;
    }
}
