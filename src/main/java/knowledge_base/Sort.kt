/*
 * Wraps one optional top category id, read from JSON by Gson and passed as a Parcelable or
 * Java-serializable value.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Sort(
  @SerializedName("topCategoryId")
  val topCategoryId: String? = null,
) : Parcelable, java.io.Serializable {
  /**
   * readString returns null when writeString was given null, so a missing id survives the round
   * trip.
   */
  constructor(parcel: Parcel) : this(parcel.readString())

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(topCategoryId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Sort> {
    override fun createFromParcel(parcel: Parcel): Sort {
      return Sort(parcel)
    }

    override fun newArray(size: Int): Array<Sort?> {
      return arrayOfNulls(size)
    }
  }
}
