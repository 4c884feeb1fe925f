/*
 * Holds one optional shop name, serialized under the key shop_name. It parcels as a single string,
 * written by writeToParcel and read back by ParcelCreator.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LocalIRLBaseInfoData(
  @SerializedName("shop_name")
  private val shopName: String? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(shopName)
  }

  class ParcelCreator : Parcelable.Creator<LocalIRLBaseInfoData> {
    override fun createFromParcel(parcel: Parcel): LocalIRLBaseInfoData {
      // Only one string was written, so reading one string rebuilds the object. A null shopName
      // comes back as null.
      return LocalIRLBaseInfoData(parcel.readString())
    }

    override fun newArray(size: Int): Array<LocalIRLBaseInfoData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LocalIRLBaseInfoData> = ParcelCreator()
  }
}
