/*
 * Unlike androidx's ActivityResultLauncher, this offers no launch or unregister method.
 */
package unnamed;

/**
 * Stand-in for the ActivityResultLauncher that androidx's ActivityResultRegistry.register returns:
 * it keeps the registry, the key and the contract, which
 * MainActivity.requestNotificationPermission reads back to launch.
 */
public final class ActivityResultLauncher {
    public final ActivityResultRegistry registry;
    public final String key;
    public final RequestPermission contract;

    public ActivityResultLauncher(ActivityResultRegistry registry, String key, RequestPermission contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }
}
