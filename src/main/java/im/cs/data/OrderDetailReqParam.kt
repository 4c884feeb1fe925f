/*
 * Carries the order id for an order detail request, named "order_id" in JSON, and parcels it as
 * one string.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderDetailReqParam(
    @SerializedName("order_id")
    val orderId: String = ""
):Parcelable,Serializable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderDetailReqParam> {
        override fun createFromParcel(parcel: Parcel): OrderDetailReqParam {
            // Reads back the one string writeToParcel wrote; since orderId is non-null there, the
            // assertion holds for such parcels.
            return OrderDetailReqParam(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OrderDetailReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
