/*
 * Static helpers for stylus handwriting: marking a text field as a handwriting delegate and
 * widening a search bar's handwriting bounds sideways.
 */
package unnamed;

import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class HandwritingUtils {
    public static void enableHandwriting(EditText field) {
        field.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float left, float right) {
        searchBar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f);
    }
}
