package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for androidx.core's posted keyboard request (SoftwareKeyboardControllerCompat): asks
 * the input method to show the keyboard for the view.
 */
public final class FocusRunnable implements Runnable {
    public final View view;
    public final byte kind;

    public FocusRunnable(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }
}
