/*
 * Pairs a list of WarehouseParamsError entries with an optional Inferred value, both named by Gson
 * keys, and flattens them into a Parcel. writeToParcel emits the list as a count plus each
 * element, then a presence flag and the Inferred body. The creator must read in that same order,
 * so any change to one method needs the same change in the other.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.Inferred

data class UpdateSellerWarehousesData(
  @SerializedName("error_message")
  val errorMessage: List<WarehouseParamsError> = emptyList(),
  @SerializedName("inferred")
  val inferred: Inferred? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(errorMessage.size)
    for (i in errorMessage) {
      i.writeToParcel(parcel, flags)
    }
    // This is the presence flag: null writes only 0, and a value writes 1 then its body, so the
    // reader knows whether Inferred data follows.
    if (inferred == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      inferred.writeToParcel(parcel, flags)
    }
  }

  class UpdateSellerWarehousesCreator: Parcelable.Creator<UpdateSellerWarehousesData> {
    override fun createFromParcel(parcel: Parcel)
    : UpdateSellerWarehousesData {
      val count = parcel.readInt()
      val parcelableArray = ArrayList<WarehouseParamsError>(count).apply {
        for (i in 0 until count) {
          add(WarehouseParamsError.CREATOR.createFromParcel(parcel))
        }
      }
      val parcelableObject = if (parcel.readInt() == 0) {
        null
      } else {
        Inferred.CREATOR.createFromParcel(parcel)
      }
      return UpdateSellerWarehousesData(parcelableArray,parcelableObject)
    }

    override fun newArray(size: Int)
    = arrayOfNulls<UpdateSellerWarehousesData>(size)

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UpdateSellerWarehousesData> =
      UpdateSellerWarehousesCreator()
  }
}
