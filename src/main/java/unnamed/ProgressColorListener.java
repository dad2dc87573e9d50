/*
 * Applies one colour, passed as the first element of an int array, to the seek bar's track and
 * thumb.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

import kotlin.jvm.functions.Function1;

/**
 * Colours the seek bar's progress layer and thumb with the first colour it is given; either may
 * be null when the seek bar's drawables are of another kind.
 */
public final class ProgressColorListener implements Function1<Object, Object> {
    public final Drawable progressLayer;
    public final GradientDrawable thumb;
    public final SeekBar seekBar;

    public ProgressColorListener(Drawable progressLayer, GradientDrawable thumb, SeekBar seekBar) {
        this.progressLayer = progressLayer;
        this.thumb = thumb;
        this.seekBar = seekBar;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-empty int[]; any later elements are ignored.
        int color = ((int[]) obj)[0];
        if (this.progressLayer != null) {
            this.progressLayer.setTint(color);
        }
        if (this.thumb != null) {
            this.thumb.setColor(color);
        }
        // Invalidating makes the seek bar redraw with the new tint and thumb colour.
        this.seekBar.invalidate();
        // Function1 must return a value, and Unit stands for none.
        return kotlin.Unit.INSTANCE;
    }
}
