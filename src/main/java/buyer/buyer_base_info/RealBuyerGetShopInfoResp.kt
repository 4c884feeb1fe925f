/*
 * Holds the shop-info response and makes it Parcelable, with Gson mapping the JSON key shopInfo
 * onto its single nullable field. writeToParcel emits an int presence flag before delegating to
 * the nested object, and ShopInfoRespCreator reads the flag and the object back in that same
 * order.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import base_info.ShopInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * @property shopInfo 店铺信息
 */
data class RealBuyerGetShopInfoResp(
    @SerializedName("shopInfo")
    val shopInfo: ShopInfo? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether the nested object follows
        if (shopInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shopInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerGetShopInfoResp> = ShopInfoRespCreator()
    }

    class ShopInfoRespCreator : Parcelable.Creator<RealBuyerGetShopInfoResp> {
        override fun createFromParcel(parcel: Parcel): RealBuyerGetShopInfoResp {
            // Reads the flag first: 0 gives null, and any other value passes the rest of the
            // parcel to ShopInfo.CREATOR.
            return RealBuyerGetShopInfoResp(
                if (parcel.readInt() == 0) null else ShopInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RealBuyerGetShopInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
