package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the Kotlin stdlib's Iterable.joinTo under the recovered name, with no limit; hands
 * on to kotlin.collections.
 */
public final class JoinUtils {
    private JoinUtils() {
    }

    public static <A extends Appendable> A joinTo(Iterable<?> items, A buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, Function1<Object, ? extends CharSequence> transform) {
        return CollectionsKt.joinTo(items, buffer, separator, prefix, postfix, -1, truncated, transform);
    }
}
