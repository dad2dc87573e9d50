/*
 * Unlike appcompat's class, this has no AttributeSet constructor, so XML inflation fails.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.ItemClickHandler;
import unnamed.OverflowPresenter;

/**
 * Stand-in for appcompat's ActionMenuView (a LinearLayout of menu items). The code reads only
 * its two listener fields: onMenuItemClickListener and menuBuilderCallback.
 */
public class ActionMenuView extends LinearLayout {
    public ItemClickHandler onMenuItemClickListener;
    public OverflowPresenter menuBuilderCallback;

    public ActionMenuView(Context context) {
        super(context);
    }
}
