package unnamed;

import java.io.Closeable;

public abstract class ResourceBase extends Resource implements Closeable, AutoCloseable {
    static {
        // Touches Resource.key at class load and throws if it is null.
        Resource.key.getClass();
    }
}
