/*
 * Saved view state for a side sheet that stores the behaviour's current state as one int after the
 * parent state in a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends AbsSavedState {
  public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(10);

  public final int state;

  public SideSheetSavedState(Parcel parcel, ClassLoader loader) {
    super(parcel, loader);
    // Reads in the same order writeToParcel writes: parent data first, then the int.
    this.state = parcel.readInt();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeInt(this.state);
  }

  public SideSheetSavedState(android.view.AbsSavedState absSavedState, SideSheetBehavior<?> sideSheetBehavior) {
    super(absSavedState);
    this.state = sideSheetBehavior.getState();
  }
}
