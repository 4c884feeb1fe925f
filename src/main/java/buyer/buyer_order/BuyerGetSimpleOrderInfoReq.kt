/*
 * Request body carrying one orderId, mapped to JSON by Gson and parcelled as a single string.
 */
package buyer.buyer_order

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetSimpleOrderInfoReq(
    @SerializedName("orderId")
    val orderId: String = ""
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderId)
    }

    class BuyerGetSimpleOrderInfoReqCreator : Parcelable.Creator<BuyerGetSimpleOrderInfoReq> {
        /**
         * Reads back the one string written by writeToParcel; the !! throws NullPointerException
         * if the parcel holds a null at that position.
         */
        override fun createFromParcel(parcel: Parcel) = BuyerGetSimpleOrderInfoReq(parcel.readString()!!)

        override fun newArray(size: Int): Array<BuyerGetSimpleOrderInfoReq?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BuyerGetSimpleOrderInfoReq> = BuyerGetSimpleOrderInfoReqCreator()
    }
}
