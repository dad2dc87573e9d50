package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/**
 * Stand-in for Kotlin helpers under the recovered name: kotlinx.coroutines' ensureActive on a
 * coroutine context and the stdlib's Float.roundToInt.
 */
public final class KotlinUtils {
    private KotlinUtils() {
    }

    /** Throws CancellationException when the context's job is no longer active. */
    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    /** {@code value.roundToInt()}; throws on NaN. */
    public static int roundToInt(float value) {
        return MathUtils.roundToInt(value);
    }
}
