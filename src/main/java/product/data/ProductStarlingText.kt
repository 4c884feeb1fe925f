/*
 * Holds a key and name pair mapped from JSON, passed through Android parcels or Java serialization
 * as two strings in a fixed order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductStarlingText(
  @SerializedName("key")
  private var key: String = "",
  @SerializedName("name")
  private var name: String = ""
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(key)
    parcel.writeString(name)
  }

  companion object CREATOR : Parcelable.Creator<ProductStarlingText> {
    override fun createFromParcel(parcel: Parcel): ProductStarlingText {
      // Reads follow the write order, key then name; a null string in the parcel throws at the
      // non-null assertion.
      return ProductStarlingText(
          parcel.readString()!!,
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ProductStarlingText?> {
      return arrayOfNulls(size)
    }
  }
}
