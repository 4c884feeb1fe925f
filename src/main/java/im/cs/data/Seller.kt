/*
 * Describes a seller shop as returned over JSON and lets it travel through a Parcel. writeToParcel
 * emits three nullable strings directly, and puts a 0/1 flag before the shop status name and
 * before the nested region config, whose own writeToParcel and CREATOR handle its contents.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ShopStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Seller(
    @SerializedName("oec_shop_id")
    val oecShopId: String? = null,
    @SerializedName("global_seller_id")
    val globalSellerId: String? = null,
    @SerializedName("shop_status")
    val shopStatus: ShopStatus? = null,
    @SerializedName("shop_region")
    val shopRegion: String? = null,
    @SerializedName("region_config_data")
    val regionConfigData: SellerRegionConfigData? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // These nullable strings need no flag because Parcel.writeString records null itself and
        // readString returns it.
        dest.writeString(oecShopId)
        dest.writeString(globalSellerId)
        if (shopStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.shopStatus.name)
        }
        dest.writeString(shopRegion)
        if (this.regionConfigData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            regionConfigData.writeToParcel(dest, flags)
        }
    }

    class SellerCreator: Parcelable.Creator<Seller> {
        override fun createFromParcel(parcel: Parcel): Seller {
            // Reads follow the write order exactly: two strings, the status flag and name, the
            // region string, then the config flag and nested data.
            return Seller(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ShopStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else SellerRegionConfigData.CREATOR.createFromParcel(parcel),
                )
        }

        override fun newArray(size: Int): Array<Seller?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Seller> = SellerCreator()
    }
}
