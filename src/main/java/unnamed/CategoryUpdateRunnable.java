/*
 * Runs once per category change, after the old label has started fading. It clears
 * pendingCategoryUpdate to mark that no swap is waiting, then puts in the new name and colour and
 * animates the label back in.
 */
package unnamed;

import android.widget.TextView;

import com.talvitro.noisespace.MainActivity;

/**
 * The second half of the category label's cross-fade, posted when the old name starts fading out:
 * puts in the new name and colour and fades it in from slidePx above, ending as the instant path
 * leaves the label (alpha 0.85, no offset).
 */
public final class CategoryUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final String name;
    public final int color;
    public final float slidePx;

    public CategoryUpdateRunnable(MainActivity activity, String name, int color, float slidePx) {
        this.activity = activity;
        this.name = name;
        this.color = color;
        this.slidePx = slidePx;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.pendingCategoryUpdate = null;
        TextView textView = mainActivity.tvCategory;
        // Cancels the fade-out that may still be running, so it cannot hide the new name.
        textView.animate().cancel();
        textView.setText(this.name);
        textView.setTextColor(this.color);
        // Starts slidePx above its place and slides down to 0 over 300 ms; for example, a slidePx
        // of 12 starts the label 12 px up.
        textView.setTranslationY(-this.slidePx);
        textView.animate().alpha(0.85f).translationY(0.0f).setDuration(300).start();
        mainActivity.categoryHidden = false;
    }
}
