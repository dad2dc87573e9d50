package unnamed;

import java.io.File;

/**
 * Stand-in for kotlin.io's FileTreeWalk.WalkState under the recovered name: the walk state of one
 * directory; next() gives the next file, or null when it is done.
 */
public abstract class FileBase {
    public final File root;

    public FileBase(File root) {
        this.root = root;
    }

    public abstract File next();
}
