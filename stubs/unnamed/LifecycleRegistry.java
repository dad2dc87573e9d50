package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for androidx.lifecycle.LifecycleRegistry: holds the current state, which the activity
 * {@link AppCompatActivity} moves through its callbacks, and tells each observer added with
 * {@link #addObserver} about every change, starting from INITIALIZED when it is added late.
 */
public final class LifecycleRegistry {
    public LifecycleState state = LifecycleState.INITIALIZED;
    private final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    /** Adds an observer and brings it up to the current state. */
    public final void addObserver(LifecycleEventObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (state.compareTo(LifecycleState.INITIALIZED) > 0) {
            // Jumps straight from INITIALIZED to the current state, where androidx dispatches each
            // event in between.
            observer.onStateChanged(LifecycleState.INITIALIZED, state);
        }
    }

    public final void removeObserver(LifecycleEventObserver observer) {
        observers.remove(observer);
    }

    /** Moves to a state and tells every observer (a copy of the list, as observers may leave). */
    public final void moveTo(LifecycleState newState) {
        LifecycleState previous = state;
        if (previous == newState) {
            return;
        }
        state = newState;
        for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(previous, newState);
        }
    }
}
