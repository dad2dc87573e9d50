/*
 * Extends the platform Toolbar, not appcompat's Toolbar as Material's SearchBar does.
 */
package com.google.android.material.search;

import android.content.Context;
import android.widget.Toolbar;

/**
 * Stand-in for Material's SearchBar (a toolbar). The code only calls View's
 * setHandwritingBoundsOffsets on it.
 */
public class SearchBar extends Toolbar {
    public SearchBar(Context context) {
        super(context);
    }
}
