package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for androidx.lifecycle.LifecycleRegistry under the shrunk name rp: holds the current
 * state (c), which the activity {@link s2} moves through its callbacks, and tells each observer
 * added with {@link #a} about every change, starting from INITIALIZED when it is added late.
 */
public final class rp {
    public ip c = ip.INITIALIZED;
    private final ArrayList<p1> observers = new ArrayList<>();

    /** Adds an observer and brings it up to the current state. */
    public final void a(p1 observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (c.compareTo(ip.INITIALIZED) > 0) {
            observer.onStateChanged(ip.INITIALIZED, c);
        }
    }

    public final void removeObserver(p1 observer) {
        observers.remove(observer);
    }

    /** Moves to a state and tells every observer (a copy of the list, as observers may leave). */
    public final void moveTo(ip state) {
        ip previous = c;
        if (previous == state) {
            return;
        }
        c = state;
        for (p1 observer : new ArrayList<>(observers)) {
            observer.onStateChanged(previous, state);
        }
    }
}
