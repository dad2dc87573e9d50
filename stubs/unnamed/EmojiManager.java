package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for emoji2's EmojiCompat under the recovered name. It keeps the load state (0 loading,
 * 1 loaded, 2 failed, 3 not started), runs a load through a ProgressListener (such as the type 9
 * ListenerAdapter) and tells registered InitCallbacks on the main thread when it ends. It has no
 * emoji metadata of its own, so process() hands the text back as it is and the platform draws
 * the emoji.
 */
public final class EmojiManager {
    public static final int LOAD_STATE_LOADING = 0;
    public static final int LOAD_STATE_SUCCEEDED = 1;
    public static final int LOAD_STATE_FAILED = 2;
    public static final int LOAD_STATE_DEFAULT = 3;

    private static EmojiManager instance;

    private final Object lock = new Object();
    private final ArrayList<InitCallback> callbacks = new ArrayList<>();
    private int loadState = LOAD_STATE_DEFAULT;
    private Throwable failure;

    public static EmojiManager get() {
        synchronized (EmojiManager.class) {
            if (instance == null) {
                // Made on first use, unlike EmojiCompat.get(), which throws IllegalStateException
                // before initialization.
                instance = new EmojiManager();
            }
            return instance;
        }
    }

    public int getLoadState() {
        synchronized (lock) {
            return loadState;
        }
    }

    /** Starts a load unless one is running or has succeeded. */
    public void load(ProgressListener loader) {
        synchronized (lock) {
            if (loadState == LOAD_STATE_LOADING || loadState == LOAD_STATE_SUCCEEDED) {
                return;
            }
            loadState = LOAD_STATE_LOADING;
        }
        loader.load(new LoadCallback() {
            @Override
            public void onLoaded(Object data) {
                finish(LOAD_STATE_SUCCEEDED, null);
            }

            @Override
            public void onFailed(Throwable throwable) {
                finish(LOAD_STATE_FAILED, throwable);
            }
        });
    }

    /** The text of [start, end) as it is: there is no metadata to replace sequences from. */
    public CharSequence process(CharSequence text, int start, int end) {
        // Works in any load state, unlike EmojiCompat, which throws IllegalStateException unless
        // loading succeeded.
        if (text == null || (start == 0 && end == text.length())) {
            return text;
        }
        return text.subSequence(start, end);
    }

    /** Keeps the callback until the load ends; after the end it is told at once. */
    public void registerInitCallback(InitCallback callback) {
        int state;
        Throwable error;
        synchronized (lock) {
            state = loadState;
            error = failure;
            if (state != LOAD_STATE_SUCCEEDED && state != LOAD_STATE_FAILED) {
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
                return;
            }
        }
        dispatch(new InitCallback[] {callback}, state, error);
    }

    private void finish(int state, Throwable error) {
        InitCallback[] waiting;
        synchronized (lock) {
            loadState = state;
            failure = error;
            waiting = callbacks.toArray(new InitCallback[0]);
            callbacks.clear();
        }
        dispatch(waiting, state, error);
    }

    private void dispatch(InitCallback[] targets, int state, Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InitCallback callback : targets) {
                if (state == LOAD_STATE_SUCCEEDED) {
                    callback.onInitialized();
                } else {
                    callback.onFailed(error);
                }
            }
        });
    }
}
