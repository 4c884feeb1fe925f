/*
 * Carries one outer shop id, read from JSON under the name outerShopId and passed between Android
 * components as a Parcelable, with Serializable as a second route.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetShopInfoByShopIdReq(
    @SerializedName("outerShopId")
    private val outerShopId: String = ""
) : Parcelable, Serializable {

    override fun describeContents()  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(outerShopId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerGetShopInfoByShopIdReq> = BuyerGetShopInfoByShopIdReqCreator()
    }

    class BuyerGetShopInfoByShopIdReqCreator : Parcelable.Creator<BuyerGetShopInfoByShopIdReq> {
        /**
         * Reads back the one string that writeToParcel wrote; the !! throws if the parcel yields
         * null in that spot.
         */
        override fun createFromParcel(parcel: Parcel): BuyerGetShopInfoByShopIdReq = BuyerGetShopInfoByShopIdReq(
            parcel.readString()!!
            )

        override fun newArray(size: Int): Array<BuyerGetShopInfoByShopIdReq?> = arrayOfNulls(size)
    }
}
