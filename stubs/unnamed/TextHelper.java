package unnamed;

import android.widget.TextView;

/**
 * Stand-in for emoji2's EmojiTextViewHelper under the recovered name: the helper is made for one
 * text view; the code only constructs it.
 */
public final class TextHelper {
    public final TextView textView;

    public TextHelper(TextView textView) {
        // Only keeps the view, whereas emoji2's helper also picks its implementation here.
        this.textView = textView;
    }
}
