/*
 * Draws a blurred stroke whose colour, width and alpha are animated together from the current
 * values toward targets. update() records targets and either jumps there, for the first call, an
 * instant request or disabled animators, or starts a 350 ms animator. Each animator tick
 * recomputes the current values, and draw() reads them.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The soft glow set as a HUD control's foreground: a blurred ring along the inside of the control's
 * edge, oval for the profile buttons and pill-shaped otherwise. update() moves its colour, radius
 * and alpha to new targets, animated unless asked to jump or animators are off.
 */
public final class SpinnerForegroundDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chooses between drawOval and a pill-shaped round rect.
     */
    public final boolean oval;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public ValueAnimator animator;
    /**
     * False until the first update, which always jumps because there are no current values to
     * animate from yet.
     */
    public boolean initialized;
    /**
     * Set through setAlpha and multiplied into currentAlpha in draw(), so the view's alpha scales
     * the glow without touching the animation.
     */
    public int drawableAlpha = 255;

    public int currentColor;
    public float currentRadius;
    public int currentAlpha;
    /**
     * The values captured when an animation starts; each frame interpolates from these to the
     * targets.
     */
    public int startColor;
    public float startRadius;
    public int startAlpha;
    public int targetColor;
    public float targetRadius;
    public int targetAlpha;

    public SpinnerForegroundDrawable(boolean oval) {
        this.oval = oval;
        this.paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Sets the glow's colour, radius (in dp, converted with density) and alpha (0-255). A repeat
     * of the current targets leaves a running animation alone.
     */
    public final void update(int color, float radiusDp, int alpha, float density, boolean instant) {
        // For example, 6 dp at density 2.5 gives a 15 px radius.
        float radius = radiusDp * density;
        boolean unchanged = this.initialized && this.targetColor == color && this.targetRadius == radius
                && this.targetAlpha == alpha;
        // An instant request with unchanged targets still passes, so it can cut a running
        // animation short and snap to the targets.
        if (unchanged && !instant) {
            return;
        }
        this.targetColor = color;
        this.targetRadius = radius;
        this.targetAlpha = alpha;
        ValueAnimator previous = this.animator;
        if (previous != null) {
            // Cancelling stops further ticks, so an old animator cannot overwrite the values the
            // new one sets.
            previous.cancel();
        }
        this.animator = null;
        if (!this.initialized || instant || !ValueAnimator.areAnimatorsEnabled()) {
            this.initialized = true;
            this.currentColor = color;
            this.currentRadius = radius;
            this.currentAlpha = alpha;
            invalidateSelf();
            return;
        }
        // Starting from the current values rather than the old targets lets an interrupted
        // animation continue smoothly from where it was drawn.
        this.startColor = this.currentColor;
        this.startRadius = this.currentRadius;
        this.startAlpha = this.currentAlpha;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(350L);
        valueAnimator.setInterpolator(ViewHudUtils.emphasizedInterpolator);
        valueAnimator.addUpdateListener(this);
        valueAnimator.start();
        this.animator = valueAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float fraction = (Float) valueAnimator.getAnimatedValue();
        this.currentColor = ColorMath.interpolate(fraction, this.startColor, this.targetColor);
        this.currentRadius = this.startRadius + (this.targetRadius - this.startRadius) * fraction;
        // For example, a start of 0 and a target of 200 at fraction 0.5 gives an alpha of 100.
        this.currentAlpha = Math.round(this.startAlpha + (this.targetAlpha - this.startAlpha) * fraction);
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        float radius = this.currentRadius;
        // For example, a currentAlpha of 200 with a drawable alpha of 128 gives 100.
        int alpha = this.currentAlpha * this.drawableAlpha / 255;
        Rect bounds = getBounds();
        if (radius <= 0.0f || alpha <= 0 || bounds.isEmpty()) {
            return;
        }
        this.rect.set(bounds);
        // Insetting by the blur radius keeps the blur inside the bounds. For example, 200×80
        // bounds with a radius of 10 become a 180×60 rect.
        this.rect.inset(radius, radius);
        if (this.rect.width() <= 0.0f || this.rect.height() <= 0.0f) {
            return;
        }
        // The cap keeps the alpha within 255 if a caller passed a larger alpha.
        this.paint.setColor(ColorMath.withAlpha(this.currentColor, Math.min(alpha, 255)));
        this.paint.setStrokeWidth(radius * 0.5f);
        this.paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
        if (this.oval) {
            canvas.drawOval(this.rect, this.paint);
        } else {
            // Half the shorter side makes the ends fully round: the 180×60 rect gets a corner
            // radius of 30.
            float corner = Math.min(this.rect.width(), this.rect.height()) * 0.5f;
            canvas.drawRoundRect(this.rect, corner, corner, this.paint);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.drawableAlpha = alpha;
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
