package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Stand-in for androidx.core's SoftwareKeyboardControllerCompat.Impl30: shows and hides the
 * keyboard through the window's insets controller (the given one, else the view's), falling back
 * to the type 28 InputMethodManager path of ListenerAdapter.
 */
public final class KeyboardInsetsController extends ListenerAdapter {
    public View view;
    public WindowInsetsController insetsController;

    public KeyboardInsetsController(View view, byte type) {
        super(view, type);
    }

    private WindowInsetsController controller() {
        if (insetsController != null) {
            return insetsController;
        }
        return view != null ? view.getWindowInsetsController() : null;
    }

    @Override
    public void showKeyboard() {
        WindowInsetsController controller = controller();
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        }
        super.showKeyboard();
    }

    @Override
    public void hideKeyboard() {
        WindowInsetsController controller = controller();
        if (controller == null) {
            super.hideKeyboard();
            return;
        }
        controller.hide(WindowInsets.Type.ime());
    }
}
