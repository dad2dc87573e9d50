package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the library's merged Parcelable.Creator of saved states, chosen by a kind byte;
 * the code uses kind 10, HorizontalScrollSavedState.
 */
@SuppressWarnings("rawtypes")
public final class SavedStateCreator implements Parcelable.Creator {
    public final byte kind;

    public SavedStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new HorizontalScrollSavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new HorizontalScrollSavedState[size];
    }
}
