package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for emoji2's named background thread factory: each thread gets the given name.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
