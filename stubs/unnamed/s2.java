package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for androidx's ComponentActivity, with the AppCompatActivity layer above it, under the
 * shrunk name s2: a platform Activity that moves its lifecycle registry (a) through its own
 * callbacks, restores and saves its saved-state registry (d.c), runs the on-context-available
 * listeners added with {@link #e} when it is created, and hands permission results back to its
 * activity-result registry (i). h counts the local request codes that make registry keys unique.
 */
public class s2 extends Activity {
    public final rp a = new rp();
    public final SavedStateController d = new SavedStateController();
    public final AtomicInteger h = new AtomicInteger();
    public final ma i = new ma(this);

    private final ArrayList<r2> contextListeners = new ArrayList<>();
    private Context availableContext;

    /** Stand-in for androidx.savedstate.SavedStateRegistryController: c is the registry. */
    public static final class SavedStateController {
        public final z2 c = new z2();
    }

    /** Adds an on-context-available listener; it runs at once if the context is already there. */
    public final void e(r2 listener) {
        if (availableContext != null) {
            listener.onContextAvailable(availableContext);
        }
        contextListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        d.c.performRestore(savedInstanceState);
        availableContext = this;
        for (r2 listener : new ArrayList<>(contextListeners)) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
        a.moveTo(ip.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        a.moveTo(ip.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        a.moveTo(ip.RESUMED);
    }

    @Override
    protected void onPause() {
        a.moveTo(ip.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        a.moveTo(ip.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        a.moveTo(ip.DESTROYED);
        availableContext = null;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        d.c.performSave(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!i.dispatchResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
