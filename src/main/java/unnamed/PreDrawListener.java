/*
 * Runs MainActivity.updateHudLayout before every frame of the view it is attached to.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.talvitro.noisespace.MainActivity;

/**
 * Checks the HUD layout before each frame of the overlay; a frame whose category margin had to
 * move is skipped, so the label is never drawn at its old place.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MainActivity activity;
    public final byte kind;

    public PreDrawListener(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onPreDraw() {
        // Returning false cancels the current draw pass, so a true from updateHudLayout drops this
        // frame and the next pass draws the new layout.
        return !this.activity.updateHudLayout();
    }
}
