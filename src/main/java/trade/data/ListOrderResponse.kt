/*
 * Wraps a list-orders reply as a code, a message and an optional ListOrderData payload, which Gson
 * can deserialize and which can be passed as a Parcelable. The payload is parcelled after a
 * presence int: 1 followed by its nested fields, or 0 alone when it is null.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListOrderResponse(
    @SerializedName("code")
    val code:Int=0,
    @SerializedName("message")
    val message:String="",
    @SerializedName("data")
    val data: ListOrderData?=null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt().let {
            if (it==0) null else ListOrderData.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel,flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListOrderResponse> {
        override fun createFromParcel(parcel: Parcel): ListOrderResponse {
            return ListOrderResponse(parcel)
        }

        override fun newArray(size: Int): Array<ListOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
