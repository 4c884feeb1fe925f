/*
 * Groups a list of ShopInfo entries with a delay in seconds for Gson decoding and Parcel transfer.
 * The list goes out as a size followed by each entry, then the delay as a plain Int with no
 * presence flag, since that field is non-null and defaults to 0.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetMultiShopInfoData(
    @SerializedName("shop_infos")
    val shopInfos: List<ShopInfo> = listOf(),
    @SerializedName("delay_second")
    val delaySecond: Int = 0
) : Parcelable, Serializable {
    /**
     * Reads the size and then that many ShopInfo entries through its creator before the delay,
     * mirroring the write order.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<ShopInfo>().apply {
            repeat(parcel.readInt()) {
                add(ShopInfo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shopInfos.size)
        shopInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(delaySecond)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetMultiShopInfoData> {
        override fun createFromParcel(parcel: Parcel): GetMultiShopInfoData {
            return GetMultiShopInfoData(parcel)
        }

        override fun newArray(size: Int): Array<GetMultiShopInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
