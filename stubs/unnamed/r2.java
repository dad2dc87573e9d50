package unnamed;

import android.content.Context;

/**
 * Stand-in for AppCompatActivity's on-context-available listener under the shrunk name r2, which
 * hands the AppCompat delegate the state saved under "androidx:appcompat" when the activity is
 * created. The delegate is not rebuilt (see {@link q2}); the listener takes that state back out of
 * the saved-state registry, as the delegate's create does.
 */
public final class r2 {
    public final s2 activity;

    public r2(s2 activity) {
        this.activity = activity;
    }

    public final void onContextAvailable(Context context) {
        activity.d.c.consumeRestoredStateForKey("androidx:appcompat");
    }
}
