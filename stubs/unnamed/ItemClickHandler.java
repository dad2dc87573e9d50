package unnamed;

/**
 * Stand-in for the menu-item click listener that appcompat's ActionMenuView holds; the code only
 * casts it to OverflowPresenter.
 */
public interface ItemClickHandler {
}
