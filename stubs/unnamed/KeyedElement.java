package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for kotlin.coroutines.AbstractCoroutineContextElement under the recovered name; hands
 * on to it.
 */
public abstract class KeyedElement extends AbstractCoroutineContextElement {
    public KeyedElement(CoroutineContext.Key<?> key) {
        super(key);
    }
}
