package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

/**
 * Stand-in for emoji2's EmojiInputFilter.InitCallbackImpl under the recovered name: once emoji
 * loading succeeds, runs the text view's current text through EmojiManager again while the
 * filter is still installed, keeping the selection.
 */
public final class InitCallback {
    /**
     * Held directly; emoji2 keeps the text view and filter through weak references.
     */
    public final TextView textView;
    public final EmojiInputFilter filter;

    public InitCallback(TextView textView, EmojiInputFilter filter) {
        this.textView = textView;
        this.filter = filter;
    }

    public void onInitialized() {
        if (!hasFilter()) {
            return;
        }
        CharSequence text = textView.getText();
        CharSequence processed = EmojiManager.get().process(text, 0, text.length());
        // With this EmojiManager, processing the whole text returns the same object, so the method
        // returns here.
        if (processed == text) {
            return;
        }
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        textView.setText(processed);
        CharSequence shown = textView.getText();
        if (shown instanceof Spannable && selectionStart >= 0 && selectionEnd >= 0
                && selectionEnd <= shown.length()) {
            Selection.setSelection((Spannable) shown, selectionStart, selectionEnd);
        }
    }

    public void onFailed(Throwable throwable) {
    }

    private boolean hasFilter() {
        InputFilter[] filters = textView.getFilters();
        if (filters == null) {
            return false;
        }
        for (InputFilter installed : filters) {
            if (installed == filter) {
                return true;
            }
        }
        return false;
    }
}
