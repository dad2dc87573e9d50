package unnamed;

/**
 * Stand-in for androidx.lifecycle.Lifecycle.State under the shrunk name ip: the lifecycle states
 * in order, so a state compares as "at least" another with compareTo.
 */
public enum ip {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
