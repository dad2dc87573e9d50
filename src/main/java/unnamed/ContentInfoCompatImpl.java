/*
 * Wraps a platform ContentInfo and answers each ContentInfoCompat query by passing it to that
 * object. Callers can read the clip, flags and source through the compat interface, or get the
 * wrapped instance back unchanged.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoCompatImpl implements ContentInfoCompat {
    public final ContentInfo contentInfo;

    public ContentInfoCompatImpl(ContentInfo contentInfo) {
        // Throws NullPointerException for null input, so the field is never null and the getters
        // need no checks.
        contentInfo.getClass();
        this.contentInfo = (ContentInfo) contentInfo;
    }

    @Override
    public final ClipData getClip() {
        return this.contentInfo.getClip();
    }

    @Override
    public final int getFlags() {
        return this.contentInfo.getFlags();
    }

    @Override
    public final ContentInfo getContentInfo() {
        return this.contentInfo;
    }

    @Override
    public final int getSource() {
        return this.contentInfo.getSource();
    }

    @Override
    public final String toString() {
        return "ContentInfoCompat{" + this.contentInfo + "}";
    }
}
