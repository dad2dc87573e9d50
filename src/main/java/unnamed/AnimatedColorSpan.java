/*
 * Paints the spanned text with whatever color holds at draw time. UpdateAppearance marks this as a
 * paint-only change, so a new colour needs a redraw but no new layout.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * A foreground colour span whose colour can change after it is set; the view redraws with the
 * new colour on its next invalidate.
 */
public final class AnimatedColorSpan extends CharacterStyle implements UpdateAppearance {
    public int color;

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.color);
    }
}
