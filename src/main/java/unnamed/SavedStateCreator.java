/*
 * Parcelable creator that rebuilds SideSheetSavedState objects; both createFromParcel forms yield
 * that type whatever the kind is.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Builds a saved state from its Parcel; kind 10 is a side sheet's. */
@SuppressWarnings("rawtypes")
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new SideSheetSavedState(parcel, loader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loader-less form passes null as the loader.
        return new SideSheetSavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        // A typed array, so it can be filled with restored states.
        return new SideSheetSavedState[size];
    }
}
