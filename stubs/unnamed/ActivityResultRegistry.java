package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * Stand-in for androidx's ActivityResultRegistry as the activity {@link AppCompatActivity} makes
 * it. A key registered with {@link #registerKey} gets a random request code; its lifecycle
 * container sits in keyToLifecycleContainers; launched keys in launchedKeys. {@link #onLaunch}
 * asks the activity for the notification permission under that code, and the activity hands the
 * answer back to {@link #dispatchResult}, which gives it to the callback registered under the key
 * while started, or keeps it until the next start.
 */
public final class ActivityResultRegistry {
    public final LinkedHashMap<String, Integer> keyToRequestCode = new LinkedHashMap<>();
    public final LinkedHashMap<String, LifecycleContainer> keyToLifecycleContainers = new LinkedHashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();

    final HashMap<Integer, String> requestCodeToKey = new HashMap<>();
    final HashMap<String, LifecycleEventObserver> callbacks = new HashMap<>();
    final HashMap<String, int[]> pendingResults = new HashMap<>();

    private final Activity activity;
    private final Random random = new Random();

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /** Registers a key under a new request code, unless it has one. */
    public final void registerKey(String key) {
        if (keyToRequestCode.get(key) != null) {
            return;
        }
        // Codes start at 0x10000, clear of small codes the app might pick itself.
        int requestCode = random.nextInt(2147418112) + 65536;
        while (requestCodeToKey.containsKey(requestCode)) {
            requestCode = random.nextInt(2147418112) + 65536;
        }
        requestCodeToKey.put(requestCode, key);
        keyToRequestCode.put(key, requestCode);
    }

    /** Launches the permission contract: asks for POST_NOTIFICATIONS under the request code. */
    public final void onLaunch(int requestCode, RequestPermission contract) {
        // The contract argument is ignored and the permission is fixed, whereas androidx's
        // registry first checks the contract for a synchronous result and then asks for the
        // permissions its intent names.
        activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, requestCode);
    }

    /** Returns false when the code belongs to no registered key. */
    public final boolean dispatchResult(int requestCode, int[] grantResults) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        LifecycleEventObserver registered = callbacks.get(key);
        if (registered != null && launchedKeys.contains(key)) {
            launchedKeys.remove(key);
            registered.callback.onActivityResult(registered.contract.parseResult(grantResults));
        } else {
            pendingResults.put(key, grantResults);
        }
        return true;
    }

    /** Drops a key's callback, pending result and observers; a launched key keeps its code. */
    public final void unregister(String key) {
        if (!launchedKeys.contains(key)) {
            Integer requestCode = keyToRequestCode.remove(key);
            if (requestCode != null) {
                requestCodeToKey.remove(requestCode);
            }
        }
        callbacks.remove(key);
        pendingResults.remove(key);
        LifecycleContainer container = keyToLifecycleContainers.remove(key);
        if (container != null) {
            container.clearObservers();
        }
    }
}
