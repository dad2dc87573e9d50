package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvitro.noisespace.R;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * Shared helpers that keep HUD colors and text on views, with their per-view state kept under the
 * R.id.tag_hud_color_state tag.
 */
public abstract class ViewHudUtils {
    public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f);

    /**
     * The color state is sized from this call's color count, so later calls on the same view need
     * no more colors than the first.
     */
    public static void animateHudColors(View view, int[] iArr, boolean z, Function1<Object, Object> function) {
        ActiveColorAnimator activeColorAnimator;
        HudColorState hudColorState;
        Object tag = view.getTag(R.id.tag_hud_color_state);
        ActiveColorAnimator activeColorAnimator2 = null;
        if (tag instanceof HudColorState) {
            hudColorState = (HudColorState) tag;
        } else {
            hudColorState = null;
        }
        HudColorState hudColorState2 = hudColorState;
        // Anything else held under the tag, such as a running ActiveColorAnimator, is cancelled
        // and replaced by fresh state.
        if (hudColorState2 == null) {
            Object tag2 = view.getTag(R.id.tag_hud_color_state);
            if (tag2 instanceof ActiveColorAnimator) {
                activeColorAnimator = (ActiveColorAnimator) tag2;
            } else {
                activeColorAnimator = null;
            }
            if (activeColorAnimator != null) {
                activeColorAnimator2 = activeColorAnimator;
            }
            if (activeColorAnimator2 != null) {
                activeColorAnimator2.cancel();
            }
            HudColorState hudColorState3 = new HudColorState(iArr.length);
            view.setTag(R.id.tag_hud_color_state, hudColorState3);
            hudColorState2 = hudColorState3;
        }
        int[] iArr2 = hudColorState2.target;
        int[] iArr3 = hudColorState2.current;
        ListenerAdapter listenerAdapter = hudColorState2.animator;
        boolean z2 = hudColorState2.initialized;
        // Animate only from an initialized state while system animations are enabled
        if (z2 && !z && ValueAnimator.areAnimatorsEnabled()) {
            int length = iArr.length;
            int i = 0;
            while (i < length) {
                if (iArr2[i] != iArr[i]) {
                    // Target is updated before the start, so a repeat call with the same colors
                    // mid-animation finds no difference and returns.
                    System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
                    // Snapshot of the colors on screen now, so a retargeted animation starts from
                    // where the previous one stopped.
                    int[] copyOf = Arrays.copyOf(iArr3, iArr3.length);
                    listenerAdapter.startAnimation(new ColorStepAnimation(iArr, hudColorState2, copyOf, function));
                    return;
                }
                i++;
            }
            // All colors already equal the target, so any running animation is left alone.
            return;
        }
        // Immediate path: the first call, a forced jump or animations off all skip any blend from
        // stale colors.
        hudColorState2.initialized = true;
        ValueAnimator valueAnimator = (ValueAnimator) listenerAdapter.target;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        listenerAdapter.target = null;
        System.arraycopy(iArr, 0, iArr3, 0, iArr.length);
        System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
        // Applied at once because no animator will deliver these colors.
        function.invoke(iArr3);
    }

    public static void applyHudText(TextView textView, String str, int i, Integer num, int i2, boolean z) {
        ActiveColorAnimator activeColorAnimator;
        TextColorState textColorState;
        Object tag = textView.getTag(R.id.tag_hud_color_state);
        ActiveColorAnimator activeColorAnimator2 = null;
        if (tag instanceof TextColorState) {
            textColorState = (TextColorState) tag;
        } else {
            textColorState = null;
        }
        TextColorState textColorState2 = textColorState;
        if (textColorState2 == null) {
            Object tag2 = textView.getTag(R.id.tag_hud_color_state);
            if (tag2 instanceof ActiveColorAnimator) {
                activeColorAnimator = (ActiveColorAnimator) tag2;
            } else {
                activeColorAnimator = null;
            }
            if (activeColorAnimator != null) {
                activeColorAnimator2 = activeColorAnimator;
            }
            if (activeColorAnimator2 != null) {
                activeColorAnimator2.cancel();
            }
            TextColorState textColorState3 = new TextColorState();
            textView.setTag(R.id.tag_hud_color_state, textColorState3);
            textColorState2 = textColorState3;
        }
        ListenerAdapter listenerAdapter = textColorState2.animator;
        boolean z2 = textColorState2.initialized;
        // On first use both colors start at the requested one, so nothing animates in from a
        // default.
        if (!z2) {
            textColorState2.initialized = true;
            textColorState2.currentColor = i2;
            textColorState2.targetColor = i2;
        }
        // The spannable is rebuilt only when the text, the split point or the span changes;
        // color-only updates reuse the span.
        if (!Intrinsics.areEqual(textColorState2.text, str) || textColorState2.coloredLength != i || textColorState2.span == null) {
            AnimatedColorSpan animatedColorSpan = new AnimatedColorSpan();
            // A rebuilt span keeps the current color unless this is a jump, so an animation in
            // progress continues without a flash.
            animatedColorSpan.color = z ? i2 : textColorState2.currentColor;
            SpannableString spannableString = new SpannableString(str);
            // Characters before i get the fixed color; i must not exceed the text length or
            // setSpan throws.
            if (i > 0 && num != null) {
                spannableString.setSpan(new ForegroundColorSpan(num.intValue()), 0, i, 33);
            }
            if (i < str.length()) {
                spannableString.setSpan(animatedColorSpan, i, str.length(), 33);
            }
            // Kept so later color steps reach the span that is actually displayed.
            textColorState2.span = animatedColorSpan;
            textColorState2.text = str;
            textColorState2.coloredLength = i;
            textView.setText(spannableString);
        }
        if (z || !ValueAnimator.areAnimatorsEnabled()) {
            ValueAnimator valueAnimator = (ValueAnimator) listenerAdapter.target;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            listenerAdapter.target = null;
            textColorState2.currentColor = i2;
            textColorState2.targetColor = i2;
            AnimatedColorSpan animatedColorSpan2 = textColorState2.span;
            if (animatedColorSpan2 != null) {
                animatedColorSpan2.color = i2;
            }
            // Changing a span's color does not redraw the view by itself.
            textView.invalidate();
            return;
        }
        // Same target as before: a running animation is not restarted.
        if (textColorState2.targetColor == i2) {
            return;
        }
        textColorState2.targetColor = i2;
        int i3 = textColorState2.currentColor;
        listenerAdapter.startAnimation(new ColorTintListener(i3, textColorState2, textView));
    }

    /**
     * Seconds to m:ss with no hour field, e.g. 125 gives "2:05" and 3725 gives "62:05".
     */
    public static String formatTime(int i) {
        Object[] objArr = {Integer.valueOf(i / 60), Integer.valueOf(i % 60)};
        String format = String.format("%d:%02d", Arrays.copyOf(objArr, objArr.length));
        return format;
    }

    public static void applyHudStyle(View view, View view2, ImageView imageView, int i, boolean z, boolean z2) {
        int i2;
        int blend;
        int blend2;
        float f = view.getResources().getDisplayMetrics().density;
        // Stroke of 1.5dp rounded, at least 1px, e.g. density 0.5 rounds to 1.
        int roundToInt = MathKt.roundToInt(1.5f * f);
        if (roundToInt < 1) {
            i2 = 1;
        } else {
            i2 = roundToInt;
        }
        if (z) {
            blend = ColorMath.blend(0.52f, 788529151, i);
        } else {
            blend = 704643071;
        }
        if (z) {
            blend2 = ColorMath.blend(0.06f, ColorMath.withAlpha(-16183786, 56), i);
        } else {
            blend2 = ColorMath.withAlpha(-16183786, 41);
        }
        Drawable background = view.getBackground();
        GradientDrawable gradientDrawable = null;
        if (background instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) background;
        }
        // An existing GradientDrawable is reused so the color animation keeps acting on the
        // drawable on screen.
        if (gradientDrawable == null) {
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(0);
            // A radius far beyond any side fully rounds the ends.
            gradientDrawable2.setCornerRadius(999.0f * f);
            view.setBackground(gradientDrawable2);
            gradientDrawable = gradientDrawable2;
        }
        // Order matters: the listener receives these three colors in this position.
        animateHudColors(view, new int[]{blend, blend2, i}, z2, new ColorTintListener(gradientDrawable, i2, imageView, (byte) 0));
        Drawable foreground = view2.getForeground();
        SpinnerForegroundDrawable spinnerForegroundDrawable = null;
        if (foreground instanceof SpinnerForegroundDrawable) {
            spinnerForegroundDrawable = (SpinnerForegroundDrawable) foreground;
        }
        if (spinnerForegroundDrawable == null) {
            spinnerForegroundDrawable = new SpinnerForegroundDrawable(false);
            view2.setForeground(spinnerForegroundDrawable);
        }
        // The inactive style passes -1 in place of the accent color.
        if (!z) {
            i = -1;
        }
        spinnerForegroundDrawable.update(i, z ? 9.5f : 6.5f, z ? 90 : 45, f, z2);
    }

    public static boolean adjustTopMargin(TextView textView, View view, View view2, View view3, float f) {
        if (f <= 0.0f) {
            return false;
        }
        float f2 = textView.getResources().getDisplayMetrics().density;
        Integer num = null;
        Integer valueOf = Integer.valueOf(view3.getHeight());
        if (valueOf.intValue() > 0) {
            num = valueOf;
        }
        // Zero height means not laid out yet; no margin is set.
        if (num == null) {
            return false;
        }
        float intValue = ((float) num.intValue()) * 0.5f - f;
        Integer valueOf2 = Integer.valueOf(textView.getHeight());
        if (valueOf2.intValue() <= 0) {
            valueOf2 = null;
        }
        // Text height falls back from laid-out to measured height, then to 18dp.
        float f3 = 18.0f * f2;
        if (valueOf2 != null) {
            f3 = (float) valueOf2.intValue();
        } else {
            Integer valueOf3 = Integer.valueOf(textView.getMeasuredHeight());
            if (valueOf3.intValue() <= 0) {
                valueOf3 = null;
            }
            if (valueOf3 != null) {
                f3 = (float) valueOf3.intValue();
            }
        }
        // Larger of the offset just below the rail and the offset measured from the vertical centre
        int max = MathKt.roundToInt(Math.max((8.0f * f2) + (((float) view.getBottom()) - ((float) view2.getPaddingTop())), ((intValue - f3) - (80.0f * f2)) - ((float) view2.getPaddingTop())));
        // e.g. density 2, rail bottom 200, padding 20: 16+180=196; container 1000, f 100, text 36:
        // 400-36-160-20=184; max gives 196.
        if (max < 0) {
            max = 0;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
        }
        // Returns true only on a real change, so callers can relayout without looping.
        if (marginLayoutParams == null || marginLayoutParams.topMargin == max) {
            return false;
        }
        marginLayoutParams.topMargin = max;
        textView.setLayoutParams(marginLayoutParams);
        textView.requestLayout();
        return true;
    }
}
