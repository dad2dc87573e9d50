/*
 * Returns the root on the first call, then one direct child of the root per call, and null when
 * none are left; it does not go deeper. The child list is read lazily on the second call and kept
 * in children, with childIndex as the cursor.
 */
package unnamed;

import java.io.File;

public final class FileTreeIterator extends WalkState {
    public boolean started;
    public File[] children;
    public int childIndex;

    @Override
    public final File next() {
        boolean alreadyStarted = this.started;
        File file = this.root;
        if (!alreadyStarted) {
            this.started = true;
            return file;
        }
        File[] fileArr = this.children;
        if (fileArr == null || this.childIndex < fileArr.length) {
            if (fileArr == null) {
                fileArr = file.listFiles();
                this.children = fileArr;
                // An unreadable or empty directory, or a plain file, ends the iteration right
                // after the root.
                if (fileArr == null || fileArr.length == 0) {
                    return null;
                }
            }
            fileArr.getClass();
            int i = this.childIndex;
            this.childIndex = i + 1;
            return fileArr[i];
        }
        return null;
    }

    public FileTreeIterator(File root) {
        super(root);
    }
}
