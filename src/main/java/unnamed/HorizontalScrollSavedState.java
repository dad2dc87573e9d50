/*
 * Saved view state that carries a horizontal scroll position through a Parcel, stored after the
 * parent view's state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollSavedState extends View.BaseSavedState {
    public int scrollPosition;
    public static final Parcelable.Creator<HorizontalScrollSavedState> CREATOR = new SavedStateCreator((byte) 10);

    public HorizontalScrollSavedState(Parcel source) {
        super(source);
        // Read right after the superclass state, in the same order writeToParcel writes it, so the
        // two methods must change together.
        scrollPosition = source.readInt();
    }

    public HorizontalScrollSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(scrollPosition);
    }
}
