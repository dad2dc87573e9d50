package unnamed;

/**
 * Stand-in for the lifecycle observer that androidx's ActivityResultRegistry.register adds, under
 * the shrunk name p1: from start to stop it registers its callback under its key, handing it a
 * result that came back while the activity was not started; on stop it drops the callback, and on
 * destroy it unregisters the key.
 */
public final class p1 {
    public final ma registry;
    public final String key;
    public final PermissionResultCallback callback;
    public final o1 contract;

    public p1(ma registry, String key, PermissionResultCallback callback, o1 contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    public final void onStateChanged(ip previous, ip state) {
        boolean wasStarted = previous.compareTo(ip.STARTED) >= 0;
        boolean started = state.compareTo(ip.STARTED) >= 0;
        if (started && !wasStarted) {
            registry.callbacks.put(key, this);
            int[] pending = registry.pendingResults.remove(key);
            if (pending != null) {
                registry.d.remove(key);
                callback.onActivityResult(contract.parseResult(pending));
            }
        } else if (wasStarted && !started) {
            registry.callbacks.remove(key);
        }
        if (state == ip.DESTROYED) {
            registry.unregister(key);
        }
    }
}
