/*
 * Models a guide with an optional banner TextModule and a list of step TextModules, keyed by Gson
 * names, and moves it through Parcels. The banner goes first as a 0/1 presence flag plus its body.
 * The steps follow as a count and then each element. The creator reads the same sequence back.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UserGuide(
  @SerializedName("banner")
  val banner: TextModule? = null,
  @SerializedName("steps")
  val steps: List<TextModule> = emptyList()
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (banner == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      banner.writeToParcel(parcel, flags)
    }
    parcel.writeInt(steps.size)
    for (i in steps) {
      i.writeToParcel(parcel, flags)
    }
  }

  class UserGuideCreator: Parcelable.Creator<UserGuide> {
    override fun createFromParcel(parcel: Parcel) : UserGuide {
      val parcelableObject = if (parcel.readInt() == 0) {
        null
      } else {
        TextModule.CREATOR.createFromParcel(parcel)
      }
      // The count read here is the size of steps; with no steps it is 0, the loop adds nothing and
      // the guide gets an empty list.
      val count = parcel.readInt()
      val parcelableArray = ArrayList<TextModule>(count).apply {
        for (i in 0 until count) {
          add(TextModule.CREATOR.createFromParcel(parcel))
        }
      }
      return UserGuide(parcelableObject, parcelableArray)
    }

    override fun newArray(size: Int)
    = arrayOfNulls<UserGuide>(size)

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UserGuide> =
      UserGuideCreator()
  }
}
