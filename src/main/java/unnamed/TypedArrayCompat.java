/*
 * Static helper that returns the value type of a TypedArray attribute at an index.
 */
package unnamed;

import android.content.res.TypedArray;

public abstract class TypedArrayCompat {
    public static int getAttributeType(TypedArray typedArray, int i) {
        return typedArray.getType(i);
    }
}
