package unnamed;

/**
 * Stand-in for androidx.core's WindowInsetsControllerCompat.Impl under the recovered name: the
 * operations a window insets controller offers.
 */
public abstract class InsetsController {
    public abstract void setAppearanceLightNavigationBars(boolean light);

    public abstract void setAppearanceLightStatusBars(boolean light);

    public abstract void show();

    public abstract void hide();
}
