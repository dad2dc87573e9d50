/*
 * Keeps a view's running colour ValueAnimator in the target slot of a ListenerAdapter, so that a
 * new colour animation can stop the old one first.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Per-view colour state kept under R.id.tag_hud_color_state. {@code animator.target} holds the
 * running ValueAnimator, or null.
 */
public class ActiveColorAnimator {
    public final ListenerAdapter animator = new ListenerAdapter((byte) 20, false);

    /** Stops the running colour animation, if any, where it is. */
    public final void cancel() {
        ValueAnimator valueAnimator = (ValueAnimator) this.animator.target;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Cleared even when no animator was running, so the slot is empty after every cancel.
        this.animator.target = null;
    }
}
