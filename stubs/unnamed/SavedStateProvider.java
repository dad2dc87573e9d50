package unnamed;

import android.os.Bundle;

/**
 * Stand-in for AppCompatActivity's SavedStateProvider (key "androidx:appcompat"), which saves the
 * AppCompat delegate's state. The AppCompat delegate itself is not rebuilt (the activity runs on a
 * platform theme), so the state it saves is an empty bundle, which
 * {@link OnContextAvailableListener} takes back on the next create.
 */
public final class SavedStateProvider {
    public SavedStateProvider(AppCompatActivity activity) {
    }

    public final Bundle saveState() {
        return new Bundle();
    }
}
