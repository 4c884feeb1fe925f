/*
 * Holds the seller's shop list and an integer delay, filled by Gson from "sellerShopInfos" and
 * "delaySecond" and parcelable for Android. The list is written as a count followed by each
 * SellerShopInfo, and then the delay comes last. For example, two shops and a delay of 5 are
 * written as 2, shop, shop, 5.
 */
package seller.seller_shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetShopInfoListResp(
    @SerializedName("sellerShopInfos")
    private val sellerShopInfos: List<SellerShopInfo> = emptyList(),
    @SerializedName("delaySecond")
    private val delaySecond: kotlin.Int = 0
) : Serializable,Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            val list = ArrayList<SellerShopInfo>(it)
            for (i in 0 until it) {
                list.add(SellerShopInfo.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sellerShopInfos.size)
        for (info in sellerShopInfos) {
            info.writeToParcel(parcel, flags)
        }
        parcel.writeInt(delaySecond)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RealSellerGetShopInfoListResp> {
            override fun createFromParcel(parcel: Parcel): RealSellerGetShopInfoListResp {
                return RealSellerGetShopInfoListResp(parcel)
            }

            override fun newArray(size: Int): Array<RealSellerGetShopInfoListResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
