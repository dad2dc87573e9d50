/*
 * Input filter that runs typed or pasted text through the shared EmojiManager once that manager
 * has loaded. While the manager is still loading, or in the default state, the filter registers an
 * InitCallback and passes the text through unchanged. That callback is created lazily and reused
 * on later calls. In the layout editor, and in any other load state, the text is returned as is.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class EmojiInputFilter implements InputFilter {
    public InitCallback initCallback;
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        TextView textView = this.textView;
        if (textView.isInEditMode()) {
            return charSequence;
        }
        int loadState = EmojiManager.get().getLoadState();
        if (loadState != EmojiManager.LOAD_STATE_LOADING) {
            if (loadState == EmojiManager.LOAD_STATE_SUCCEEDED) {
                // Skips processing when the view's own full text is set into an empty destination;
                // every other edit goes on to processing.
                if (i4 != 0 || i3 != 0 || spanned.length() != 0 || charSequence != textView.getText()) {
                    if (charSequence != null) {
                        // Trims the text to the changed range i..i2. For example, i=2 and i2=5
                        // keep three characters, and only those are processed.
                        if (i != 0 || i2 != charSequence.length()) {
                            charSequence = charSequence.subSequence(i, i2);
                        }
                        return EmojiManager.get().process(charSequence, 0, charSequence.length());
                    }
                }
                return charSequence;
            }
            // Only the default state falls through to callback registration, the same path the
            // loading state takes.
            if (loadState != EmojiManager.LOAD_STATE_DEFAULT) {
                return charSequence;
            }
        }
        EmojiManager manager = EmojiManager.get();
        InitCallback initCallback = this.initCallback;
        if (initCallback == null) {
            initCallback = new InitCallback(textView, this);
            this.initCallback = initCallback;
        }
        manager.registerInitCallback(initCallback);
        return charSequence;
    }
}
