/*
 * Pushes animated colour values into drawables and views as a Kotlin one-argument function. The
 * kind byte set at construction picks one of three paths through invoke, and subject and view hold
 * the two objects that path casts and updates. Each path returns Unit, and the argument's type
 * must match the kind or the cast fails.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 and the default take an int array of stroke colour, fill and accent. kind 1 takes a Float
 * fraction. For kind 1, strokeWidth holds the start colour passed with targetColor to
 * ColorMath.interpolate.
 */
public final class ColorTintListener implements Function1<Object, Object> {
    public final byte kind;
    public final int strokeWidth;
    public final Object subject;
    public final Object view;

    /**
     * Kind 1 constructor; invoke on this instance must then be given Float fractions.
     */
    public ColorTintListener(int strokeWidth, TextColorState textColorState, TextView textView) {
        this.kind = (byte) 1;
        this.strokeWidth = strokeWidth;
        this.subject = textColorState;
        this.view = textView;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        int i3 = this.strokeWidth;
        Object obj2 = this.subject;
        Object obj3 = this.view;
        switch (b) {
            case 0: {
                GradientDrawable gradientDrawable = (GradientDrawable) obj2;
                ImageView imageView = (ImageView) obj3;
                int[] iArr = (int[]) obj;
                // getClass throws NullPointerException on a null array before any drawable is
                // touched.
                iArr.getClass();
                gradientDrawable.setStroke(i3, iArr[0]);
                gradientDrawable.setColor(iArr[1]);
                imageView.setImageTintList(ColorStateList.valueOf(iArr[2]));
                break;
            }
            case 1: {
                TextColorState textColorState = (TextColorState) obj2;
                View textView = (TextView) obj3;
                // The blended colour is kept on the text state and copied to its span, if one is
                // set; invalidate then redraws the text with it.
                int color = textColorState.currentColor = ColorMath.interpolate((Float) obj, i3, textColorState.targetColor);
                AnimatedColorSpan span = textColorState.span;
                if (span != null) {
                    span.color = color;
                }
                textView.invalidate();
                break;
            }
            default: {
                GradientDrawable gradientDrawable2 = (GradientDrawable) obj2;
                ProfileDrawable trackDrawable = (ProfileDrawable) obj3;
                int[] iArr2 = (int[]) obj;
                iArr2.getClass();
                gradientDrawable2.setStroke(i3, iArr2[0]);
                gradientDrawable2.setColor(iArr2[1]);
                int color = iArr2[2];
                Paint paint = trackDrawable.paint;
                // The track is invalidated only when its paint colour really changes, so repeating
                // the same triple causes no redraw.
                if (paint.getColor() != color) {
                    paint.setColor(color);
                    trackDrawable.invalidateSelf();
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Used for kind 0 with an ImageView as view and for any other kind with a ProfileDrawable;
     * strokeWidth here is the stroke width in pixels handed to setStroke.
     */
    public ColorTintListener(GradientDrawable gradientDrawable, int strokeWidth, Object view, byte kind) {
        this.kind = kind;
        this.subject = gradientDrawable;
        this.strokeWidth = strokeWidth;
        this.view = view;
    }
}
