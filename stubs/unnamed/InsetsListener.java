package unnamed;

import android.view.View;

/**
 * Stand-in for androidx.core's OnApplyWindowInsetsListener under the recovered name.
 */
public interface InsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets);
}
