package unnamed;

import java.util.Iterator;

/**
 * Stand-in for the Kotlin stdlib's file tree walk iterator under the recovered name: the files of
 * a FileWalker in walk order.
 */
public final class FileIterator implements Iterator<Object> {
    private final Iterator<Object> files;

    public FileIterator(FileWalker walk) {
        this.files = walk.iterator();
    }

    @Override
    public boolean hasNext() {
        return files.hasNext();
    }

    @Override
    public Object next() {
        return files.next();
    }
}
