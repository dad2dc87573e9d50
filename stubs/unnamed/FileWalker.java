package unnamed;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Stand-in for the Kotlin stdlib's lazy sequences under the recovered name, one role per
 * constructor: a file tree walk, bottom-up (a folder's files come before the folder, so deleting
 * in walk order empties each folder before it is deleted); a generated sequence (role 1: the value
 * of the seed function, then fn applied to each element until it gives null); and a mapped
 * sequence (role 2: fn applied to each element of the source sequence).
 */
public final class FileWalker implements Sequence<Object> {
    public final Sequence<?> sequence;

    public FileWalker(File root) {
        this.sequence = FilesKt.walkBottomUp(root);
    }

    @SuppressWarnings("unchecked")
    public FileWalker(Object source, Function fn, byte role) {
        if (role == 1) {
            Object seed = ((Function0<?>) source).invoke();
            this.sequence = SequencesKt.generateSequence(seed, fn);
        } else {
            this.sequence = SequencesKt.map((Sequence<Object>) source, fn);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Object> iterator() {
        return (Iterator<Object>) sequence.iterator();
    }
}
