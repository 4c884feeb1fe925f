/*
 * Wraps the optional "data" order detail of a response and parcels it behind a presence flag, so a
 * missing detail comes back as null after the round trip.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderDetailRespWrap (
    @SerializedName("data")
    val data: OrderDetail? = null
):Parcelable,Serializable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a missing detail, 1 a present one
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderDetailRespWrap> {
        override fun createFromParcel(parcel: Parcel): OrderDetailRespWrap {
            return OrderDetailRespWrap(
                if (parcel.readInt() == 0) null else OrderDetail.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OrderDetailRespWrap?> {
            return arrayOfNulls(size)
        }
    }
}
