package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for androidx's AppCompatActivity with the ComponentActivity layer below it: a platform
 * Activity that moves its lifecycle registry through its own callbacks, restores and saves its
 * saved-state registry, runs the on-context-available listeners added with
 * {@link #addOnContextAvailableListener} when it is created, and hands permission results back to
 * its activity-result registry. nextLocalRequestCode counts the local request codes that make
 * registry keys unique.
 */
public class AppCompatActivity extends Activity {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry();
    public final SavedStateRegistryController savedStateRegistryController = new SavedStateRegistryController();
    public final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    public final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry(this);

    private final ArrayList<OnContextAvailableListener> contextListeners = new ArrayList<>();
    private Context availableContext;

    /** Stand-in for androidx.savedstate.SavedStateRegistryController, which holds the registry. */
    public static final class SavedStateRegistryController {
        public final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
    }

    /** Adds an on-context-available listener; it runs at once if the context is already there. */
    public final void addOnContextAvailableListener(OnContextAvailableListener listener) {
        if (availableContext != null) {
            listener.onContextAvailable(availableContext);
        }
        contextListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike ComponentActivity, this saves and restores no activity-result state through the
        // saved-state registry, so request codes and launched keys are lost on recreation.
        savedStateRegistryController.savedStateRegistry.performRestore(savedInstanceState);
        availableContext = this;
        for (OnContextAvailableListener listener : new ArrayList<>(contextListeners)) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
        lifecycleRegistry.moveTo(LifecycleState.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.moveTo(LifecycleState.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.moveTo(LifecycleState.RESUMED);
    }

    @Override
    protected void onPause() {
        lifecycleRegistry.moveTo(LifecycleState.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.moveTo(LifecycleState.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.moveTo(LifecycleState.DESTROYED);
        availableContext = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Unlike ComponentActivity, the lifecycle is not marked CREATED before saving.
        super.onSaveInstanceState(outState);
        savedStateRegistryController.savedStateRegistry.performSave(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!activityResultRegistry.dispatchResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
