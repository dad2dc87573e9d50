/*
 * Drives the colors and layout of HUD views. Each view keeps its color state as a tag under one
 * id; the state is created on first use, and any ActiveColorAnimator found in that slot is
 * cancelled and replaced. animateHudColors moves a set of colors toward new targets and hands the
 * current values to a callback, and applyHudText does the same for a single color on a text span.
 * applyHudStyle computes pill stroke, fill and accent colors, feeds them to animateHudColors and
 * updates the glow drawable. adjustTopMargin positions a label from the rail and sphere geometry,
 * and formatTime renders seconds as m:ss.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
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

public abstract class ViewHudUtils {
    /**
     * Cubic-bezier easing with control points (0.22, 1) and (0.36, 1), so it rises steeply and
     * then settles slowly into the end value.
     */
    public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0.22f, 1.0f, 0.36f, 1.0f);

    /**
     * Calls function with the state's current color array, either once right away or through a
     * ColorStepAnimation. The loop below indexes targetColors by colors.length, so callers should
     * pass the same number of colors on every call for a given view.
     */
    public static void animateHudColors(View view, int[] colors, boolean instant, Function1<Object, Object> function) {
        ActiveColorAnimator activeColorAnimator;
        HudColorState hudColorState;
        Object tag = view.getTag(R.id.tag_hud_color_state);
        ActiveColorAnimator activeColorAnimator2 = null;
        // The tag slot may hold a HudColorState, an ActiveColorAnimator or something else, and
        // only a HudColorState is reused.
        if (tag instanceof HudColorState) {
            hudColorState = (HudColorState) tag;
        } else {
            hudColorState = null;
        }
        HudColorState hudColorState2 = hudColorState;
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
                // The old animator is cancelled before the new state overwrites the tag, so it is
                // not left running after the view stops referencing it.
                activeColorAnimator2.cancel();
            }
            HudColorState hudColorState3 = new HudColorState(colors.length);
            view.setTag(R.id.tag_hud_color_state, hudColorState3);
            hudColorState2 = hudColorState3;
        }
        int[] targetColors = hudColorState2.target;
        int[] currentColors = hudColorState2.current;
        ListenerAdapter listenerAdapter = hudColorState2.animator;
        boolean initialized = hudColorState2.initialized;
        // Animate only from an initialized state while system animations are enabled
        if (initialized && !instant && ValueAnimator.areAnimatorsEnabled()) {
            int length = colors.length;
            int i = 0;
            // Only a changed color restarts the animation; if every color already equals its
            // target, the call returns and any running animation keeps heading toward the same
            // values.
            while (i < length) {
                if (targetColors[i] != colors[i]) {
                    // The new targets are stored first, and a snapshot of current is passed as the
                    // start values, separate from the live array.
                    System.arraycopy(colors, 0, targetColors, 0, colors.length);
                    int[] copyOf = Arrays.copyOf(currentColors, currentColors.length);
                    listenerAdapter.startAnimation(new ColorStepAnimation(colors, hudColorState2, copyOf, function));
                    return;
                }
                i++;
            }
            return;
        }
        // Immediate path: mark the state initialized, cancel and clear any animator held by the
        // adapter, then set current and target to colors in one step.
        hudColorState2.initialized = true;
        ValueAnimator valueAnimator = (ValueAnimator) listenerAdapter.target;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        listenerAdapter.target = null;
        System.arraycopy(colors, 0, currentColors, 0, colors.length);
        System.arraycopy(colors, 0, targetColors, 0, colors.length);
        // The callback receives the state's own current array, not a copy.
        function.invoke(currentColors);
    }

    /**
     * Shows text with its first prefixLength characters in prefixColor and the rest in an
     * AnimatedColorSpan whose color moves toward color. The spannable is rebuilt only when text,
     * prefixLength or the stored span changes. A change of color alone is applied to the existing
     * span, so color animation never resets the text.
     */
    public static void applyHudText(TextView textView, String text, int prefixLength, Integer prefixColor, int color, boolean instant) {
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
        boolean initialized = textColorState2.initialized;
        // On first use both colors start at the requested color, so this first call has nothing to
        // animate.
        if (!initialized) {
            textColorState2.initialized = true;
            textColorState2.currentColor = color;
            textColorState2.targetColor = color;
        }
        if (!Intrinsics.areEqual(textColorState2.text, text) || textColorState2.coloredLength != prefixLength || textColorState2.span == null) {
            AnimatedColorSpan animatedColorSpan = new AnimatedColorSpan();
            // A rebuilt span starts at the color shown so far, so replacing the text mid-animation
            // keeps the visible color; an instant call starts it at the final color instead.
            animatedColorSpan.color = instant ? color : textColorState2.currentColor;
            SpannableString spannableString = new SpannableString(text);
            // Characters before prefixLength get the fixed color; prefixLength must not exceed the
            // text length or setSpan throws.
            if (prefixLength > 0 && prefixColor != null) {
                spannableString.setSpan(new ForegroundColorSpan(prefixColor.intValue()), 0, prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // When prefixLength equals the text length, no animated span is attached, although the
            // state still records it.
            if (prefixLength < text.length()) {
                spannableString.setSpan(animatedColorSpan, prefixLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textColorState2.span = animatedColorSpan;
            textColorState2.text = text;
            textColorState2.coloredLength = prefixLength;
            textView.setText(spannableString);
        }
        // Immediate path: stop any animation, then set both colors and the span's color.
        // invalidate is needed because changing a field on the span does not redraw the text by
        // itself.
        if (instant || !ValueAnimator.areAnimatorsEnabled()) {
            ValueAnimator valueAnimator = (ValueAnimator) listenerAdapter.target;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            listenerAdapter.target = null;
            textColorState2.currentColor = color;
            textColorState2.targetColor = color;
            AnimatedColorSpan animatedColorSpan2 = textColorState2.span;
            if (animatedColorSpan2 != null) {
                animatedColorSpan2.color = color;
            }
            textView.invalidate();
            return;
        }
        // An unchanged target returns here, so a running animation is not restarted.
        if (textColorState2.targetColor == color) {
            return;
        }
        textColorState2.targetColor = color;
        // The animation starts from currentColor, the color reached so far, not from the previous
        // target.
        int startColor = textColorState2.currentColor;
        listenerAdapter.startAnimation(new ColorTintListener(startColor, textColorState2, textView));
    }

    /**
     * Minutes and zero-padded seconds: 125 gives 2:05 and 3600 gives 60:00, since minutes are
     * never carried into hours.
     */
    public static String formatTime(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Styles a pill. Its background gets stroke, fill and accent colors through animateHudColors,
     * and pillGlow's foreground gets a SpinnerForegroundDrawable. Drawables of the right type are
     * reused, so repeated calls only change their colors and settings.
     */
    public static void applyHudStyle(View pillBg, View pillGlow, ImageView icon, int accentColor, boolean active, boolean instant) {
        int strokeWidth;
        int strokeColor;
        int fillColor;
        float density = pillBg.getResources().getDisplayMetrics().density;
        // The stroke is 1.5 dp rounded to whole pixels, with a floor of 1 px: density 2 gives 3,
        // while density 0.25 gives 0.375, which rounds to 0 and is raised to 1.
        int roundToInt = MathKt.roundToInt(1.5f * density);
        if (roundToInt < 1) {
            strokeWidth = 1;
        } else {
            strokeWidth = roundToInt;
        }
        // Active mode mixes the accent into fixed base colors; inactive mode uses the fixed colors
        // unchanged.
        if (active) {
            strokeColor = ColorMath.blend(0.52f, 788529151, accentColor);
        } else {
            strokeColor = 704643071;
        }
        if (active) {
            fillColor = ColorMath.blend(0.06f, ColorMath.withAlpha(-16183786, 56), accentColor);
        } else {
            fillColor = ColorMath.withAlpha(-16183786, 41);
        }
        Drawable background = pillBg.getBackground();
        GradientDrawable gradientDrawable = null;
        if (background instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) background;
        }
        if (gradientDrawable == null) {
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(GradientDrawable.RECTANGLE);
            // The corner radius is far larger than any half-height, and GradientDrawable caps it
            // there, so the ends come out fully rounded.
            gradientDrawable2.setCornerRadius(999.0f * density);
            pillBg.setBackground(gradientDrawable2);
            gradientDrawable = gradientDrawable2;
        }
        // The array order stroke, fill, accent is the order the callback receives; the listener
        // also holds the drawable, the stroke width and the icon.
        animateHudColors(pillBg, new int[]{strokeColor, fillColor, accentColor}, instant, new ColorTintListener(gradientDrawable, strokeWidth, icon, (byte) 0));
        Drawable foreground = pillGlow.getForeground();
        SpinnerForegroundDrawable spinnerForegroundDrawable = null;
        if (foreground instanceof SpinnerForegroundDrawable) {
            spinnerForegroundDrawable = (SpinnerForegroundDrawable) foreground;
        }
        if (spinnerForegroundDrawable == null) {
            spinnerForegroundDrawable = new SpinnerForegroundDrawable(false);
            pillGlow.setForeground(spinnerForegroundDrawable);
        }
        // The glow uses the accent only while active; when inactive it gets -1 together with 6.5
        // and 45 instead of 9.5 and 90.
        if (!active) {
            accentColor = -1;
        }
        spinnerForegroundDrawable.update(accentColor, active ? 9.5f : 6.5f, active ? 90 : 45, density, instant);
    }

    /**
     * Sets label's top margin from brand's bottom and the sphere geometry, and returns true only
     * when the margin actually changed. It returns false without changing anything when radius is
     * not positive, when sphere has no height yet, or when label's params are not
     * ConstraintLayout.LayoutParams.
     */
    public static boolean adjustTopMargin(TextView label, View brand, View overlay, View sphere, float radius) {
        if (radius <= 0.0f) {
            return false;
        }
        float density = label.getResources().getDisplayMetrics().density;
        Integer num = null;
        Integer valueOf = Integer.valueOf(sphere.getHeight());
        // A zero height means the sphere has not been laid out, so nothing can be computed yet.
        if (valueOf.intValue() > 0) {
            num = valueOf;
        }
        if (num == null) {
            return false;
        }
        // Half the sphere's height minus radius; for example, a height of 1000 and a radius of 100
        // give 400.
        float intValue = ((float) num.intValue()) * 0.5f - radius;
        Integer valueOf2 = Integer.valueOf(label.getHeight());
        if (valueOf2.intValue() <= 0) {
            valueOf2 = null;
        }
        // The text height falls back from the laid-out height to the measured height and then to
        // 18 dp, so a call before layout still gets an estimate.
        float textHeight = 18.0f * density;
        if (valueOf2 != null) {
            textHeight = (float) valueOf2.intValue();
        } else {
            Integer valueOf3 = Integer.valueOf(label.getMeasuredHeight());
            if (valueOf3.intValue() <= 0) {
                valueOf3 = null;
            }
            if (valueOf3 != null) {
                textHeight = (float) valueOf3.intValue();
            }
        }
        // Larger of the offset just below the rail and the offset measured from the vertical centre
        int max = MathKt.roundToInt(Math.max((8.0f * density) + (((float) brand.getBottom()) - ((float) overlay.getPaddingTop())), ((intValue - textHeight) - (80.0f * density)) - ((float) overlay.getPaddingTop())));
        // e.g. density 2, rail bottom 200, padding 20: 16+180=196; container 1000, radius 100, text 36:
        // 400-36-160-20=184; max gives 196.
        if (max < 0) {
            // Negative results are clamped, so the margin is never below zero.
            max = 0;
        }
        ViewGroup.LayoutParams layoutParams = label.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
        }
        // An equal margin returns false, so no layout request is made when nothing changed.
        if (marginLayoutParams == null || marginLayoutParams.topMargin == max) {
            return false;
        }
        marginLayoutParams.topMargin = max;
        label.setLayoutParams(marginLayoutParams);
        label.requestLayout();
        return true;
    }
}
