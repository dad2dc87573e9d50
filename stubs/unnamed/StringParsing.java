package unnamed;

import kotlin.text.StringsKt;

/** Stand-in for the Kotlin stdlib's String.toLongOrNull(radix) under the recovered name. */
public final class StringParsing {
    private StringParsing() {
    }

    /** The number that text spells in radix, or null when it is not one or overflows a Long. */
    public static Long toLongOrNull(int radix, String text) {
        return StringsKt.toLongOrNull(text, radix);
    }
}
