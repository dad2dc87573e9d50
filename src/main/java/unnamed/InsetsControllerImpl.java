/*
 * Controls system-bar appearance and the soft keyboard for a window through a
 * WindowInsetsController. The light-bar setters update the controller through
 * WindowInsetsControllerHelper. When a window has been assigned, they also update the decor view's
 * legacy visibility flags. show and hide first call the keyboard methods on the listener's target,
 * then call the controller.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerImpl extends InsetsController {
    /**
     * Its target is cast to ListenerAdapter in show and hide, so that target must hold a
     * ListenerAdapter.
     */
    public final ListenerAdapter listener;
    /**
     * Assigned from outside this class; while it is null, only the controller path runs.
     */
    public Window window;
    public final WindowInsetsController controller;

    public InsetsControllerImpl(WindowInsetsController windowInsetsController, ListenerAdapter listenerAdapter) {
        this.controller = windowInsetsController;
        this.listener = listenerAdapter;
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean z) {
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                // ORs the flag in so the other visibility bits are kept. The clearing branch below
                // masks it out with the complement.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            WindowInsetsControllerHelper.setLightNavigationBars(this.controller);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        WindowInsetsControllerHelper.clearLightNavigationBars(this.controller);
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean z) {
        if (z) {
            Window window = this.window;
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            WindowInsetsControllerHelper.setLightStatusBars(this.controller);
            return;
        }
        Window window2 = this.window;
        if (window2 != null) {
            View decorView2 = window2.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        WindowInsetsControllerHelper.clearLightStatusBars(this.controller);
    }

    @Override
    public final void show() {
        ((ListenerAdapter) this.listener.target).showKeyboard();
        // Runs after the listener's keyboard call and passes the controller an empty type mask.
        this.controller.show(0);
    }

    @Override
    public final void hide() {
        ((ListenerAdapter) this.listener.target).hideKeyboard();
        this.controller.hide(0);
    }
}
