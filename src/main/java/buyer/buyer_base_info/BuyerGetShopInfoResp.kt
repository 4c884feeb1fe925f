/*
 * Holds a shop-info reply as a numeric code, a message and an optional RealBuyerGetShopInfoResp
 * payload, each read from JSON by field name. writeToParcel and createFromParcel must keep the
 * same order: int code, string message, then a 0/1 presence flag, then the nested payload only
 * when the flag is 1.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetShopInfoResp(
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("message")
    private val message: String = "",
    @SerializedName("data")
    private val data: RealBuyerGetShopInfoResp? = null
) : Parcelable, Serializable {

    override fun describeContents()  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // A null payload writes only the flag 0, so the reader must check that flag before it
        // calls the nested creator or it would read past the end of this object.
        if(data == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerGetShopInfoResp> = BuyerGetShopInfoRespCreator()
    }

    class BuyerGetShopInfoRespCreator : Parcelable.Creator<BuyerGetShopInfoResp> {
        override fun createFromParcel(parcel: Parcel): BuyerGetShopInfoResp = BuyerGetShopInfoResp(
            parcel.readInt(),
            parcel.readString()!!,
            if(parcel.readInt() == 0) null
            else RealBuyerGetShopInfoResp.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<BuyerGetShopInfoResp?> = arrayOfNulls(size)
    }
}
