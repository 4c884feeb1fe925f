/*
 * Wraps the simple order info response as a code, a message and an optional
 * RealBuyerGetSimpleOrderInfoResp, in the same layout as the config response. The parcel holds
 * code, message, a presence flag, then the nested object inline, and the creator reads them in
 * exactly that order.
 */
package buyer.buyer_order

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetSimpleOrderInfoResp(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("data")
    val data: RealBuyerGetSimpleOrderInfoResp? = null
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    class BuyerGetSimpleOrderInfoRespCreator : Parcelable.Creator<BuyerGetSimpleOrderInfoResp> {
        /**
         * Kotlin evaluates these constructor arguments left to right, which keeps the reads
         * aligned with the write order; reordering the arguments would misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = BuyerGetSimpleOrderInfoResp(
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else RealBuyerGetSimpleOrderInfoResp.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<BuyerGetSimpleOrderInfoResp?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BuyerGetSimpleOrderInfoResp> = BuyerGetSimpleOrderInfoRespCreator()
    }
}
