package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for emoji2's background load of the default emoji configuration: looks up a content
 * provider that serves the emoji font and reports it to the callback, or reports a failure when
 * the device has none; the executor is shut down afterwards in either case.
 */
public final class InitRunnable implements Runnable {
    /** The intent action an emoji font provider answers to. */
    public static final String ACTION_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";

    public final ListenerAdapter loader;
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public InitRunnable(ListenerAdapter loader, LoadCallback callback, ThreadPoolExecutor executor) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        ProviderInfo provider;
        try {
            provider = findProvider((Context) loader.target);
        } catch (Throwable t) {
            try {
                callback.onFailed(t);
            } finally {
                executor.shutdown();
            }
            return;
        }
        try {
            if (provider == null) {
                callback.onFailed(new RuntimeException("EmojiCompat font provider not available on this device."));
            } else {
                // Reports the provider itself as loaded; emoji2 first fetches the font from it and
                // builds emoji metadata.
                callback.onLoaded(provider);
            }
        } finally {
            executor.shutdown();
        }
    }

    private static ProviderInfo findProvider(Context context) {
        List<ResolveInfo> found = context.getPackageManager()
                .queryIntentContentProviders(new Intent(ACTION_LOAD_EMOJI_FONT), 0);
        for (ResolveInfo info : found) {
            // Takes any provider; emoji2 accepts only one from a system-installed app.
            if (info.providerInfo != null) {
                return info.providerInfo;
            }
        }
        return null;
    }
}
