package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class MappingFunction implements Function {
    public final byte type;

    public MappingFunction(byte b) {
        this.type = b;
    }

    @Override
    public final Object apply(Object obj) {
        // Type 0 narrows to Resource or null, type 1 returns the matched text, and any other type
        // returns a random Integer.
        byte b = this.type;
        if (b == 0) {
            CoroutineContext coroutineContext = (CoroutineContext) obj;
            if (coroutineContext instanceof Resource) {
                return (Resource) coroutineContext;
            }
            return null;
        }
        if (b != 1) {
            obj.getClass();
            Random random = RandomSource2.instance;
            // Bound 2147418112 plus 65536 gives 65536 up to Integer.MAX_VALUE, never lower.
            return Integer.valueOf(RandomSource2.instance.current().nextInt(2147418112) + 65536);
        }
        MatchResultHolder holder = (MatchResultHolder) obj;
        holder.getClass();
        String group = holder.matchResult.group();
        group.getClass();
        return group;
    }
}
