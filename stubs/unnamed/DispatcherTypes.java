package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Stand-in for kotlinx.coroutines' Dispatchers.IO under the recovered name. */
public final class DispatcherTypes {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();

    private DispatcherTypes() {
    }
}
