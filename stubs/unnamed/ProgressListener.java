package unnamed;

/**
 * Stand-in for emoji2's EmojiCompat.MetadataRepoLoader under the recovered name: starts a load
 * that reports to the callback when it ends.
 */
public interface ProgressListener {
    void load(LoadCallback callback);
}
