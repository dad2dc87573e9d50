package unnamed;

/**
 * Stand-in for the receiver of a library lambda's two actions (CallbackAction mode 0 and 1).
 */
public interface ActionTarget {
    void onPrimaryAction();

    void onSecondaryAction();
}
