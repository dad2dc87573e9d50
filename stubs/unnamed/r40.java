package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for kotlin.jvm.internal.SpreadBuilder under the shrunk name r40: the caller sets the
 * list (a), and {@link #a(Object[])} adds all elements of a spread array to it.
 */
public final class r40 {
    public ArrayList a;

    public final void a(Object[] spread) {
        if (spread.length > 0) {
            a.ensureCapacity(a.size() + spread.length);
            Collections.addAll(a, spread);
        }
    }
}
