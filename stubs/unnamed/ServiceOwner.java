package unnamed;

/**
 * Stand-in for an unidentified library owner of a Handler callback: MessageCallback
 * synchronizes on its lock.
 */
public class ServiceOwner {
    public final Object lock = new Object();
}
