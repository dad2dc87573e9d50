package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import unnamed.InsetsSnapshot;

/**
 * Stand-in for Material's AppBarLayout (a vertical LinearLayout). The code reads two fields under
 * their shrunk names, g (the last window insets) and u (the status bar foreground), and
 * getTopInset().
 */
public class AppBarLayout extends LinearLayout {
    public InsetsSnapshot g;
    public Drawable u;

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The top inset of the stored insets, 0 without any. */
    public int getTopInset() {
        return g != null ? g.topInset() : 0;
    }
}
