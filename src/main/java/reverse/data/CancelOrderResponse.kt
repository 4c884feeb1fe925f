/*
 * Holds a cancel-order reply made of a code, a message and an optional order. Gson maps it from
 * JSON by field name, and it is passed between components as a Parcelable. writeToParcel and
 * CREATOR must keep the same field order: code, message, then the order preceded by a presence
 * flag.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CancelOrderResponse(
  @SerializedName("code")
  private var code: Int = 0,
  @SerializedName("message")
  private var message: String = "",
  @SerializedName("data")
  private var data: PackedReverseOrder? = null,
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(code)
    parcel.writeString(message)
    val order = data
    // A missing order is written as a single 0; a present one as 1 followed by the order's own
    // fields, which createFromParcel reads back through PackedReverseOrder.CREATOR.
    if (order == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      order.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CancelOrderResponse> {
      override fun createFromParcel(parcel: Parcel): CancelOrderResponse {
        return CancelOrderResponse(
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readInt().takeIf { it != 0 }?.let { PackedReverseOrder.CREATOR.createFromParcel(parcel) }
        )
      }

      override fun newArray(size: Int): Array<CancelOrderResponse?> {
        return arrayOfNulls(size)
      }
    }
  }
}
