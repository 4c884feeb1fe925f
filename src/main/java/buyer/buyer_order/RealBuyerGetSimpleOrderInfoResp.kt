/*
 * Holds an optional OrderInfo payload and parcels it as a presence flag followed by the
 * OrderInfo's own parcel form, so the writeToParcel and CREATOR of the nested type must stay
 * symmetric.
 */
package buyer.buyer_order

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import order.OrderInfo
import com.google.gson.annotations.SerializedName

data class RealBuyerGetSimpleOrderInfoResp(
    @SerializedName("data")
    val data: OrderInfo? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    class RealBuyerGetSimpleOrderInfoRespCreator : Parcelable.Creator<RealBuyerGetSimpleOrderInfoResp> {
        override fun createFromParcel(parcel: Parcel) = RealBuyerGetSimpleOrderInfoResp(
            if (parcel.readInt() == 0) null else OrderInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<RealBuyerGetSimpleOrderInfoResp?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerGetSimpleOrderInfoResp> = RealBuyerGetSimpleOrderInfoRespCreator()
    }
}
