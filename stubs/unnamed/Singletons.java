package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Stand-in for the library singletons the recovered code names: kotlin.Unit and the key of
 * kotlinx's CoroutineExceptionHandler.
 */
public final class Singletons {
    public static final Object UNIT = kotlin.Unit.INSTANCE;
    public static final CoroutineExceptionHandler.Key KEY = CoroutineExceptionHandler.Key;

    private Singletons() {
    }
}
