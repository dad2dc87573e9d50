package unnamed;

import android.os.Bundle;

/**
 * Stand-in for AppCompatActivity's saved-state provider (key "androidx:appcompat") under the
 * shrunk name q2, which saves the AppCompat delegate's state. The AppCompat delegate itself is not
 * rebuilt (the activity runs on a platform theme), so the state it saves is an empty bundle, which
 * {@link r2} takes back on the next create.
 */
public final class q2 {
    public q2(s2 activity) {
    }

    public final Bundle saveState() {
        return new Bundle();
    }
}
