/*
 * Draws a stroked line that grows into a two-period sine wave as progress goes from 0 to 1.
 * applyProgress rebuilds the path from the bounds and the progress, and onBoundsChange calls it on
 * every resize. draw only strokes the stored path, so the path must be rebuilt whenever the
 * progress changes.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.PathInterpolator;

/**
 * The glyph inside a profile button: a flat line at progress 0 that swells into a wave as the
 * progress reaches 1 (the profile is selected and playing). It fills the bounds it is given.
 */
public final class ProfileDrawable extends Drawable {
    /**
     * A cubic curve from (0,0) to (1,1) through control points (0.4,0) and (0.2,1), the
     * fast-out-slow-in easing.
     */
    public static TimeInterpolator INTERPOLATOR = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

    public final Paint paint;
    public final Path path = new Path();
    public float progress;
    public float targetProgress;
    public ValueAnimator animator;

    public ProfileDrawable(int accentColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(accentColor);
        this.paint = paint;
    }

    /** Rebuilds the wave for a progress: two periods across the middle 44 % of the bounds. */
    public final void applyProgress(float progress) {
        Rect bounds = getBounds();
        // Resetting first means empty bounds leave an empty path, so draw paints nothing.
        this.path.reset();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0.0f) {
            return;
        }
        // Example: size 100 gives a stroke of 4.5, a halfWidth of 22 and an amplitude of 12 at
        // progress 1; below about 22 px the stroke stays at 1.
        this.paint.setStrokeWidth(Math.max(1.0f, size * 0.045f));
        float halfWidth = size * 0.22f;
        float amplitude = size * 0.12f * progress;
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        // 32 steps give 33 points, so t runs exactly from 0 to 1 and includes both ends.
        int steps = 32;
        for (int i = 0; i <= steps; i++) {
            float t = ((float) i) / steps;
            float x = centerX - halfWidth + 2.0f * halfWidth * t;
            // y subtracts because screen y grows downward, so a positive sine bends upward; t
            // times 4π spans two full periods.
            float y = centerY - amplitude * (float) Math.sin(t * 4.0 * Math.PI);
            if (i == 0) {
                this.path.moveTo(x, y);
            } else {
                this.path.lineTo(x, y);
            }
        }
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        applyProgress(this.progress);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
