package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for androidx.activity.result.ActivityResultRegistry.LifecycleContainer under the
 * shrunk name r1: a lifecycle (a) and the observers a registration added to it (b), removed
 * together when the registration goes.
 */
public final class r1 {
    public final rp a;
    public final ArrayList<p1> b = new ArrayList<>();

    public r1(rp lifecycle) {
        this.a = lifecycle;
    }

    public final void clearObservers() {
        for (p1 observer : b) {
            a.removeObserver(observer);
        }
        b.clear();
    }
}
