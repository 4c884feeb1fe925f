/*
 * Holds a user-info reply as a code, a message and an optional RealBuyerGetUserInfoResp payload,
 * each read from JSON by field name. The Parcel layout is int code, string message, then a 0/1
 * flag, with the nested payload after it only when the flag is 1.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetUserInfoResp(
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("message")
    private val message: String = "",
    @SerializedName("data")
    private val data: RealBuyerGetUserInfoResp? = null
) : Parcelable, Serializable {

    override fun describeContents()  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // The nested payload writes itself into the same parcel right after the flag, so the
        // reader must consume code, message and flag in this exact order.
        if(data == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerGetUserInfoResp> = BuyerGetUserInfoRespCreator()
    }

    class BuyerGetUserInfoRespCreator : Parcelable.Creator<BuyerGetUserInfoResp> {
        override fun createFromParcel(parcel: Parcel): BuyerGetUserInfoResp = BuyerGetUserInfoResp(
            parcel.readInt(),
            parcel.readString()!!,
            if(parcel.readInt() == 0) null
            else RealBuyerGetUserInfoResp.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<BuyerGetUserInfoResp?> = arrayOfNulls(size)
    }
}
