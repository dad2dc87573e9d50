package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for kotlin.jvm.functions.Function0 (the shrunk name cl, its invoke shrunk to a()):
 * an implementation also serves as a Kotlin () -> Any?.
 */
public interface cl extends Function0<Object> {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
