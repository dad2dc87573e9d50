package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * Stand-in for androidx's ActivityResultRegistry as the activity {@link s2} makes it, under the
 * shrunk name ma. A key registered with {@link #d(String)} gets a random request code (b: key to
 * code); its lifecycle container sits in c; launched keys in d. {@link #b(int, o1)} asks the
 * activity for the notification permission under that code, and the activity hands the answer
 * back to {@link #dispatchResult}, which gives it to the callback registered under the key while
 * started, or keeps it until the next start.
 */
public final class ma {
    public final LinkedHashMap<String, Integer> b = new LinkedHashMap<>();
    public final LinkedHashMap<String, r1> c = new LinkedHashMap<>();
    public final ArrayList<String> d = new ArrayList<>();

    final HashMap<Integer, String> requestCodeToKey = new HashMap<>();
    final HashMap<String, p1> callbacks = new HashMap<>();
    final HashMap<String, int[]> pendingResults = new HashMap<>();

    private final Activity activity;
    private final Random random = new Random();

    public ma(Activity activity) {
        this.activity = activity;
    }

    /** Registers a key under a new request code, unless it has one. */
    public final void d(String key) {
        if (b.get(key) != null) {
            return;
        }
        // Codes start at 0x10000, clear of small codes the app might pick itself.
        int requestCode = random.nextInt(2147418112) + 65536;
        while (requestCodeToKey.containsKey(requestCode)) {
            requestCode = random.nextInt(2147418112) + 65536;
        }
        requestCodeToKey.put(requestCode, key);
        b.put(key, requestCode);
    }

    /** Launches the permission contract: asks for POST_NOTIFICATIONS under the request code. */
    public final void b(int requestCode, o1 contract) {
        activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, requestCode);
    }

    /** Returns false when the code belongs to no registered key. */
    public final boolean dispatchResult(int requestCode, int[] grantResults) {
        String key = requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        p1 registered = callbacks.get(key);
        if (registered != null && d.contains(key)) {
            d.remove(key);
            registered.callback.onActivityResult(registered.contract.parseResult(grantResults));
        } else {
            pendingResults.put(key, grantResults);
        }
        return true;
    }

    /** Drops a key's callback, pending result and observers; a launched key keeps its code. */
    public final void unregister(String key) {
        if (!d.contains(key)) {
            Integer requestCode = b.remove(key);
            if (requestCode != null) {
                requestCodeToKey.remove(requestCode);
            }
        }
        callbacks.remove(key);
        pendingResults.remove(key);
        r1 container = c.remove(key);
        if (container != null) {
            container.clearObservers();
        }
    }
}
