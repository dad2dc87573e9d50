/*
 * Holds the settings for building an alert dialog. It keeps a themed context and the layout
 * inflater taken from it at construction, plus optional icon, title, custom view, list adapter,
 * item listener, checkable flag and controller fields that callers set directly.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertDialogParams {

    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;

    public Drawable icon;

    public CharSequence title;
    public View customView;

    public ListAdapter adapter;

    /**
     * Starts at -1, so no list item counts as checked until a caller sets an index.
     */
    public int checkedItem = -1;

    public DialogInterface.OnClickListener onItemClickListener;

    public boolean checkable;

    public DialogController dialogController;

    public AlertDialogParams(ContextThemeWrapper context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
