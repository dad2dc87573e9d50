package unnamed;

import android.content.Context;

/**
 * Stand-in for AppCompatActivity's OnContextAvailableListener, which hands the AppCompat delegate
 * the state saved under "androidx:appcompat" when the activity is created. The delegate is not
 * rebuilt (see {@link SavedStateProvider}); the listener takes that state back out of the saved-
 * state registry, as the delegate's create does.
 */
public final class OnContextAvailableListener {
    public final AppCompatActivity activity;

    public OnContextAvailableListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void onContextAvailable(Context context) {
        // Only consumes the state, whereas AppCompatActivity's listener also passes it to the
        // delegate's onCreate.
        activity.savedStateRegistryController.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat");
    }
}
