/*
 * Connects a ValueAnimator to ProfileDrawable. On each frame it copies the animated value into
 * progress, rebuilds the wave and requests a redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Moves a profile glyph's progress with its animator.
 */
public final class ProfileAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte kind;
    public final ProfileDrawable drawable;

    public ProfileAnimationListener(ProfileDrawable drawable, byte kind) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProfileDrawable profileDrawable = this.drawable;
        // The animator must produce Float values, or this cast throws.
        profileDrawable.progress = (Float) valueAnimator.getAnimatedValue();
        profileDrawable.applyProgress(profileDrawable.progress);
        profileDrawable.invalidateSelf();
    }
}
