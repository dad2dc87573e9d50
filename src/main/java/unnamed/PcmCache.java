/*
 * Keeps a versioned on-disk cache of PCM sample arrays in a fixed subdirectory of a base
 * directory. The constructor creates the directories. It also deletes sibling directories whose
 * names start with pcm_v but differ from the current name. storePcmData writes a 16-byte
 * little-endian header plus 16-bit samples to a uniquely named temp file, then renames that file
 * onto the key's final file. All errors are swallowed, so a failed store just leaves the cache
 * without the new entry.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class PcmCache {
    /**
     * Shared by all instances, so writes for the same key within this process get distinct temp
     * file names.
     */
    public static final AtomicLong tempFileCounter = new AtomicLong(0);
    public final File directory;

    /**
     * Any exception during setup is swallowed, so construction never fails even when the
     * directories cannot be created.
     */
    public PcmCache(File baseDir) {
        this.directory = new File(baseDir, "pcm_v1_s1");
        try {
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
            String name = this.directory.getName();
            File[] listFiles = baseDir.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (child.isDirectory()) {
                        String name2 = child.getName();
                        name2.getClass();
                        // Remove cache directories left over from other format versions
                        if (name2.startsWith("pcm_v") && !Intrinsics.areEqual(child.getName(), name)) {
                            // walkBottomUp visits children before their parent, so each directory
                            // is already emptied when its own delete runs.
                            Iterator<File> it = FilesKt.walkBottomUp(child).iterator();
                            boolean z = true;
                            while (it.hasNext()) {
                                File fileNext = it.next();
                                // A file that is already gone counts as deleted.
                                z = (fileNext.delete() || !fileNext.exists()) && z;
                            }
                        }
                    }
                }
            }
            if (this.directory.exists()) {
                return;
            }
            this.directory.mkdirs();
        } catch (Throwable unused) {
        }
    }

    public final void storePcmData(String cacheKey, PcmData pcmData) {
        File dir = this.directory;
        short[] data = pcmData.samples;
        // Empty sample arrays are never written.
        if (data.length == 0) {
            return;
        }
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File finalFile = new File(dir, cacheKey.concat(".pcm"));
            // For example, key abc with counter value 7 gives abc.part.7.tmp beside abc.pcm.
            File file = new File(dir, cacheKey + ".part." + tempFileCounter.incrementAndGet() + ".tmp");
            try {
                // Header: magic, version, sample rate, sample count; then the samples
                ByteBuffer byteBufferOrder = ByteBuffer.allocate((data.length * 2) + 16).order(ByteOrder.LITTLE_ENDIAN);
                byteBufferOrder.putInt(1314082883);
                byteBufferOrder.putInt(1);
                byteBufferOrder.putInt(pcmData.sampleRate);
                byteBufferOrder.putInt(data.length);
                // The short view starts at the buffer's current position, 16, and keeps its byte
                // order, so the samples follow the header in little endian.
                byteBufferOrder.asShortBuffer().put(data);
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fileOutputStream.write(byteBufferOrder.array());
                    fileOutputStream.flush();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                fileOutputStream.close();
                // Deletes any existing entry first so the rename does not collide with it.
                if (finalFile.exists()) {
                    finalFile.delete();
                }
                if (!file.renameTo(finalFile)) {
                    file.delete();
                }
            } finally {
                // Removes the temp file on every failure path; after a successful rename it no
                // longer exists.
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable unused) {
        }
    }
}
