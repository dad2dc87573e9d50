package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Stand-in for kotlinx's CoroutineExceptionHandler in its Android pre-handler role. A pre-handler
 * only does work on Android 8.0 and 8.1 (API 26 and 27), where it hands the failure to the
 * platform's hidden uncaught-exception pre-handler; this app runs on newer levels, where it
 * leaves the exception to the coroutine's normal handling and does nothing.
 */
public interface HandlerElement extends CoroutineExceptionHandler {
    @Override
    default void handleException(CoroutineContext context, Throwable exception) {
    }
}
