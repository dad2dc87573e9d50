package unnamed;

/**
 * Stand-in for an observer of the player's state (the androidx Observer / kotlinx FlowCollector
 * role): receives each new value.
 */
public interface SelectionListener {
    void onSelectionChanged(Object value);
}
