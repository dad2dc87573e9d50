/*
 * A memory cache bounded by clip count, because LruCache's default sizeOf counts each entry as
 * one.
 */
package unnamed;

import android.util.LruCache;

/**
 * The loader's memory cache: decoded clips by raw resource id, holding at most maxEntries clips
 * and dropping the least recently used one first.
 */
public final class SoundCache extends LruCache<Integer, PcmData> {
    public SoundCache(int maxEntries) {
        super(maxEntries);
    }
}
