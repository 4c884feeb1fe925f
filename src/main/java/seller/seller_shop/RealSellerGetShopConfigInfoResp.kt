/*
 * Holds an optional ShopConfig under the JSON key "config" so Gson can fill it and Android can
 * send it in a Parcel. writeToParcel emits a presence flag and then, only if the config exists,
 * the config's own fields. The Parcel constructor reads them back in that same order through
 * ShopConfig.CREATOR.
 */
package seller.seller_shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import shop.ShopConfig

data class RealSellerGetShopConfigInfoResp(
    @SerializedName("config")
    private val config: ShopConfig? = null
) : Serializable,Parcelable {
    /**
     * A flag of 0 yields a null config and reads nothing more, which matches the single int
     * written for null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ShopConfig.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (config == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Smart cast works here because config is a val checked just above.
            config.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RealSellerGetShopConfigInfoResp> {
            override fun createFromParcel(parcel: Parcel): RealSellerGetShopConfigInfoResp {
                return RealSellerGetShopConfigInfoResp(parcel)
            }

            override fun newArray(size: Int): Array<RealSellerGetShopConfigInfoResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
