/*
 * Shrinks a container toward its bottom edge as a back gesture progresses, and builds the
 * animation that undoes it. applyBackProgress scales the view and counter-scales its direct
 * children vertically. createRestoreAnimator returns the view and each child to scale 1.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.talvitro.noisespace.R;

public final class BottomContainerBackAnimator extends BackAnimatorBase {

    /**
     * Maximum shrink in pixels. applyBackProgress divides it by the view's size to turn it into a
     * scale fraction.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BottomContainerBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        maxScaleXDistance =
                resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        maxScaleYDistance =
                resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createRestoreAnimator() {
        AnimatorSet restore = new AnimatorSet();
        restore.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f));


        // Return children back to their original scale.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                // Only the children's vertical scale needs resetting, because applyBackProgress
                // changes nothing else on them.
                restore.playTogether(
                        ObjectAnimator.ofFloat(child, View.SCALE_Y, 1f));
            }
        }
        restore.setInterpolator(new BackEaseInterpolator((byte) 1));
        return restore;
    }

    public final void applyBackProgress(float progress) {
        float easedProgress = interpolator.getInterpolation(progress);
        float width = (float) view.getWidth();
        float height = (float) view.getHeight();
// Don't scale if the view doesn't have size yet.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }

        // For example, a 48 px maximum on a 480 px wide view gives scaleX 0.9 at full eased
        // progress.
        float maxXDistance = maxScaleXDistance / width;
        float maxYDistance = maxScaleYDistance / height;
        float scaleX = (1f - AnimationMath.lerp(0.0F, maxXDistance, easedProgress));
        float scaleY = (1f - AnimationMath.lerp(0.0F, maxYDistance, easedProgress));
        view.setScaleX(scaleX);
        // Pivoting at the bottom edge keeps the container's bottom fixed while it shrinks.
        view.setPivotY((float) height);
        view.setScaleY(scaleY);
        // Correct the vertical scale of children by the current scale.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                // We'll use the top edge of the view as the center for Y anchor.
                child.setPivotY(-child.getTop());
                // Each child's scaleY becomes scaleX / scaleY, so its combined vertical scale
                // equals the parent's scaleX and its content keeps its aspect ratio. A zero parent
                // scale falls back to 1.
                child.setScaleY((scaleY != 0.0f ? scaleX / scaleY : 1.0f));
            }
        }
    }
}
