package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stand-in for kotlinx.coroutines.CoroutineDispatcher under the recovered name: a coroutine
 * context element that dispatches, with its context key as {@code key}.
 */
public abstract class Resource extends CoroutineDispatcher {
    public static final CoroutineDispatcher.Key key = CoroutineDispatcher.Key;

    public Resource() {
        super();
    }
}
