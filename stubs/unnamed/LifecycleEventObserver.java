package unnamed;

/**
 * Stand-in for the LifecycleEventObserver that androidx's ActivityResultRegistry.register adds:
 * from start to stop it registers its callback under its key, handing it a result that came back
 * while the activity was not started; on stop it drops the callback, and on destroy it unregisters
 * the key.
 */
public final class LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final PermissionResultCallback callback;
    public final RequestPermission contract;

    public LifecycleEventObserver(ActivityResultRegistry registry, String key, PermissionResultCallback callback, RequestPermission contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    /**
     * Reacts to a previous/new state pair, where androidx's observer receives a Lifecycle.Event.
     */
    public final void onStateChanged(LifecycleState previous, LifecycleState state) {
        boolean wasStarted = previous.compareTo(LifecycleState.STARTED) >= 0;
        boolean started = state.compareTo(LifecycleState.STARTED) >= 0;
        if (started && !wasStarted) {
            registry.callbacks.put(key, this);
            int[] pending = registry.pendingResults.remove(key);
            if (pending != null) {
                registry.launchedKeys.remove(key);
                callback.onActivityResult(contract.parseResult(pending));
            }
        } else if (wasStarted && !started) {
            registry.callbacks.remove(key);
        }
        if (state == LifecycleState.DESTROYED) {
            registry.unregister(key);
        }
    }
}
