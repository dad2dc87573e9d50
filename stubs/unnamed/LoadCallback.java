package unnamed;

/**
 * Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback under the recovered name: told
 * once whether a load gave its data or failed.
 */
public abstract class LoadCallback {
    public abstract void onLoaded(Object data);

    public abstract void onFailed(Throwable throwable);
}
