package unnamed;

import android.widget.EditText;

/**
 * Stand-in for emoji2's EmojiEditTextHelper under the recovered name: the helper is made for one
 * edit text; the code only constructs it.
 */
public final class EditTextAdapter {
    public final EditText editText;
    public final byte kind;

    public EditTextAdapter(EditText editText, byte kind) {
        // Adds no text watcher, unlike emoji2's helper.
        this.editText = editText;
        this.kind = kind;
    }
}
