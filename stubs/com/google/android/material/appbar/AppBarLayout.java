package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import unnamed.InsetsSnapshot;

/**
 * Stand-in for Material's AppBarLayout (a vertical LinearLayout). The code reads two of its fields,
 * lastInsets (the last window insets) and statusBarForeground, and getTopInset().
 */
public class AppBarLayout extends LinearLayout {
    public InsetsSnapshot lastInsets;
    public Drawable statusBarForeground;

    /**
     * Only a Context constructor exists, so unlike Material's class this cannot be inflated from
     * XML.
     */
    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The top inset of the stored insets, 0 without any. */
    public int getTopInset() {
        return lastInsets != null ? lastInsets.topInset() : 0;
    }
}
