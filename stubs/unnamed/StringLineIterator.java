package unnamed;

import java.util.Iterator;

import kotlin.text.StringsKt;

/**
 * Stand-in for the iterator of the Kotlin stdlib's CharSequence.lineSequence() under the
 * recovered name: the lines of a text split at \r\n, \n or \r. Hands on to kotlin.text.
 */
public final class StringLineIterator implements Iterator<String> {
    private final Iterator<String> lines;

    public StringLineIterator(String text) {
        this.lines = StringsKt.lineSequence(text).iterator();
    }

    @Override
    public boolean hasNext() {
        return this.lines.hasNext();
    }

    @Override
    public String next() {
        return this.lines.next();
    }
}
