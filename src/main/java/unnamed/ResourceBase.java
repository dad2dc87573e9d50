package unnamed;

import java.io.Closeable;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class ResourceBase extends CoroutineDispatcher implements Closeable, AutoCloseable {
    static {
        // Touches CoroutineDispatcher.Key at class load and throws if it is null.
        CoroutineDispatcher.Key.getClass();
    }
}
