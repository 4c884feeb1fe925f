/*
 * Saves a SideSheetBehavior state number in a parcel on top of the parent's saved state. The first
 * constructor takes the number from a live behavior. writeToParcel writes the parent state and
 * then the number, and the Parcel constructor reads them back in that same order. CREATOR is what
 * Android uses to rebuild the object from a parcel.
 */
package com.bytedance.i18n.android.magellan.pulse.sheet

import android.os.Parcel
import android.os.Parcelable
import androidx.customview.view.AbsSavedState
import com.google.android.material.sidesheet.SideSheetBehavior

internal class SavedState : AbsSavedState {
  val behaviorState: Int

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SavedState> =
      object : Parcelable.ClassLoaderCreator<SavedState> {
        override fun createFromParcel(source: Parcel): SavedState {
          return SavedState(source)
        }

        // This overload passes the class loader on, so the nested parent state can be read with
        // the right loader.
        override fun createFromParcel(
          source: Parcel,
          loader: ClassLoader?
        ): SavedState {
          return SavedState(source, loader)
        }

        override fun newArray(size: Int): Array<SavedState?> {
          return arrayOfNulls(size)
        }
      }
  }

  constructor(superState: Parcelable, behavior: SideSheetBehavior<*>) : super(
    superState
  ) {
    behaviorState = behavior.state
  }

  constructor(source: Parcel, loader: ClassLoader? = null) : super(source, loader) {
    // This is read after the superclass has read its part, matching the write order in
    // writeToParcel.
    behaviorState = source.readInt()
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    super.writeToParcel(out, flags)
    out.writeInt(behaviorState)
  }
}
