/*
 * Function object whose mapping is chosen by a byte tag fixed at construction, so one class serves
 * several unrelated conversions.
 */
package unnamed;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MappingFunction implements Function1<Object, Object> {
    public final byte type;

    public MappingFunction(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 narrows to CoroutineDispatcher or null, type 1 returns the matched text, and any
        // other type returns a random Integer.
        byte b = this.type;
        if (b == 0) {
            // A null argument returns null, because instanceof is false for null.
            CoroutineContext coroutineContext = (CoroutineContext) obj;
            if (coroutineContext instanceof CoroutineDispatcher) {
                return (CoroutineDispatcher) coroutineContext;
            }
            return null;
        }
        if (b != 1) {
            // Throws NullPointerException for a null argument, even though the value itself is not
            // used.
            obj.getClass();
            // nextInt gives 0..2147418111, and adding 65536 yields 65536 through
            // Integer.MAX_VALUE, so the sum never overflows.
            return Integer.valueOf(ThreadLocalRandom.current().nextInt(2147418112) + 65536);
        }
        MatchResult holder = (MatchResult) obj;
        holder.getClass();
        String group = holder.getValue();
        group.getClass();
        return group;
    }
}
