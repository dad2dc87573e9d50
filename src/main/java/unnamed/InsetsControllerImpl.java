package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerImpl extends InsetsController {
    public final ListenerAdapter listener;
    /**
     * Null until assigned; the decor-view flag updates are skipped while it is null.
     */
    public Window window;
    public final WindowInsetsController controller;

    public InsetsControllerImpl(WindowInsetsController windowInsetsController, ListenerAdapter listenerAdapter) {
        this.controller = windowInsetsController;
        this.listener = listenerAdapter;
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean z) {
        // Updates both the decor view's visibility bits and the insets controller so the two stay
        // in step.
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            WindowInsetsControllerHelper.setLightNavigationBars(this.controller);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            // -17 is ~16, so only bit 16 is cleared and other visibility flags are kept.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-17));
        }
        WindowInsetsControllerHelper.clearLightNavigationBars(this.controller);
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean z) {
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            WindowInsetsControllerHelper.setLightStatusBars(this.controller);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            // -8193 is ~8192, so only that bit is cleared and the rest stay.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
        }
        WindowInsetsControllerHelper.clearLightStatusBars(this.controller);
    }

    @Override
    public final void show() {
        ((ListenerAdapter) this.listener.target).showKeyboard();
        this.controller.show(0);
    }

    @Override
    public final void hide() {
        ((ListenerAdapter) this.listener.target).hideKeyboard();
        this.controller.hide(0);
    }
}
