package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.ItemClickHandler;
import unnamed.OverflowPresenter;

/**
 * Stand-in for appcompat's ActionMenuView (a LinearLayout of menu items). The code reads only
 * its two listener fields under their shrunk names: z, the menu-item click handler, and u, the
 * menu-builder callback.
 */
public class ActionMenuView extends LinearLayout {
    public ItemClickHandler z;
    public OverflowPresenter u;

    public ActionMenuView(Context context) {
        super(context);
    }
}
