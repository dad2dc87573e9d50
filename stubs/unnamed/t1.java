package unnamed;

/**
 * Stand-in for the ActivityResultLauncher that androidx's ActivityResultRegistry.register returns,
 * under the shrunk name t1: it keeps the registry (r), the key (s) and the contract (t), which
 * MainActivity.requestNotificationPermission reads back to launch.
 */
public final class t1 {
    public final ma r;
    public final String s;
    public final o1 t;

    public t1(ma registry, String key, o1 contract) {
        this.r = registry;
        this.s = key;
        this.t = contract;
    }
}
