package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for androidx.activity.result.ActivityResultRegistry.LifecycleContainer: a lifecycle and
 * the observers a registration added to it, removed together when the registration goes.
 */
public final class LifecycleContainer {
    public final LifecycleRegistry lifecycle;
    public final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();

    public LifecycleContainer(LifecycleRegistry lifecycle) {
        this.lifecycle = lifecycle;
    }

    public final void clearObservers() {
        for (LifecycleEventObserver observer : observers) {
            lifecycle.removeObserver(observer);
        }
        observers.clear();
    }
}
