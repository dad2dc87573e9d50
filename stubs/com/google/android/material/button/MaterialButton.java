package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for com.google.android.material.button.MaterialButton: a Button drawn on a fully
 * rounded background whose fill is the background tint ({@link #setBackgroundTintList}) and whose
 * 1 dp outline is the stroke colour ({@link #setStrokeColor}). The tint colours only the fill, not
 * the outline.
 */
public class MaterialButton extends Button {
    private GradientDrawable shape;
    private int strokeWidth;

    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    /**
     * App attributes such as strokeColor, strokeWidth and cornerRadius in the layout are ignored
     * here, whereas MaterialButton reads them.
     */
    public MaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        // A tint from the layout becomes the fill; the view-wide tint is cleared so it does not
        // colour the outline too.
        ColorStateList fill = getBackgroundTintList();
        super.setBackgroundTintList(null);
        shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(fill != null ? fill : ColorStateList.valueOf(Color.TRANSPARENT));
        setBackground(shape);
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        shape.setStroke(strokeWidth, strokeColor);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        if (shape == null) {
            super.setBackgroundTintList(tint);
            return;
        }
        // The tint goes only to the shape, so getBackgroundTintList keeps returning null, unlike
        // MaterialButton, which returns the tint it was given.
        shape.setColor(tint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        shape.setCornerRadius(Math.min(width, height) / 2.0f);
    }
}
