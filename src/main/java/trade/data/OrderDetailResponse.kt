/*
 * Wraps a code, a message and an optional PackedOrder for Gson parsing and Parcel transport. The
 * nested order is written into this same parcel right after a presence flag, so PackedOrder's
 * write and read orders must stay in step with this class.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderDetailResponse(
    @SerializedName("code") private val code: Int = 0,
    @SerializedName("message") private val message: String = "",
    @SerializedName("data") private val data: PackedOrder? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // A 1 or 0 flag comes first so that createFromParcel knows whether a PackedOrder payload
        // follows or nothing is stored for it.
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderDetailResponse> {
        override fun createFromParcel(parcel: Parcel): OrderDetailResponse {
            return OrderDetailResponse(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PackedOrder.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OrderDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
