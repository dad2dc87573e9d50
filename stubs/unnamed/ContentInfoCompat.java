package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Stand-in for androidx.core's ContentInfoCompat.Compat under the recovered name: read access to
 * a ContentInfo.
 */
public interface ContentInfoCompat {
    ClipData getClip();

    int getFlags();

    ContentInfo getContentInfo();

    int getSource();
}
