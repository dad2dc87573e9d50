package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for kotlin.jvm.functions.Function1 under the recovered name: one value in, one out.
 * It is a Function1 too, so the stdlib's sequence operations take it as it is.
 */
public interface Function extends Function1<Object, Object> {
    Object apply(Object obj);

    @Override
    default Object invoke(Object obj) {
        return apply(obj);
    }
}
