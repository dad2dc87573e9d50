package unnamed;

/**
 * Stand-in for androidx.lifecycle.Lifecycle.State: the lifecycle states in order, so a state
 * compares as "at least" another with compareTo.
 */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
