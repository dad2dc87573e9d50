/*
 * Coroutine context element filed under the CoroutineExceptionHandler key, holding a volatile
 * field that starts out pointing at the element itself.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerScope extends AbstractCoroutineContextElement implements HandlerElement {
    private volatile Object _preHandler = this;

    public PreHandlerScope() {
        super(CoroutineExceptionHandler.Key);
    }
}
