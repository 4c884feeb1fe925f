/*
 * Carries a visibility flag and a list of key and name reason texts, parcelled as an int flag,
 * then a count, then each text in order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductVisibleStatus(
  @SerializedName("is_visible")
  private var isVisible: Boolean = false,
  @SerializedName("reasons")
  private var reasons: List<ProductStarlingText> = emptyList()
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The flag is stored as 1 or 0; the reader treats any non-zero int as true.
    parcel.writeInt(if (isVisible) 1 else 0)

    parcel.writeInt(reasons.size)
    reasons.forEach { it.writeToParcel(parcel, flags) }
  }

  companion object CREATOR : Parcelable.Creator<ProductVisibleStatus> {
    override fun createFromParcel(parcel: Parcel): ProductVisibleStatus {
      val isVisible = parcel.readInt() != 0

      // The count drives the nested reads: a count of 2 gives exactly two reads, each consuming a
      // key string and a name string.
      val reasonsSize = parcel.readInt()
      val reasons = (0 until reasonsSize).mapTo(mutableListOf()) {
        ProductStarlingText.createFromParcel(parcel)
      }

      return ProductVisibleStatus(
          isVisible,
          reasons
      )
    }

    override fun newArray(size: Int): Array<ProductVisibleStatus?> {
      return arrayOfNulls(size)
    }
  }
}
