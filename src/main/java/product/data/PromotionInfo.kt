/*
 * Holds a promotion id and name from JSON, both defaulting to empty, and carries them through
 * parcels as two strings, id first.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PromotionInfo(
  @SerializedName("promotion_id")
  private var promotionId: String = "",
  @SerializedName("promotion_name")
  private var promotionName: String = ""
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(promotionId)
    parcel.writeString(promotionName)
  }

  companion object CREATOR : Parcelable.Creator<PromotionInfo> {
    override fun createFromParcel(parcel: Parcel): PromotionInfo {
      // Constructor arguments are read positionally, id then name, matching writeToParcel; a null
      // string throws at the non-null assertion.
      return PromotionInfo(
          parcel.readString()!!,
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<PromotionInfo?> {
      return arrayOfNulls(size)
    }
  }
}
