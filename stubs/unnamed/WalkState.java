package unnamed;

import java.io.File;

/**
 * Stand-in for kotlin.io's FileTreeWalk.WalkState: the walk state of one directory; next() gives the next file, or null when it is done.
 */
public abstract class WalkState {
    public final File root;

    public WalkState(File root) {
        this.root = root;
    }

    public abstract File next();
}
