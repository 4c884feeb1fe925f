/*
 * Carries a shop's current customer-service assignment from a response, with a Gson key on each
 * property and Parcelable/Serializable support for passing it between components. writeToParcel
 * emits the properties in a fixed sequence, ending with the ext map as a count followed by
 * key/value string pairs. CREATOR.createFromParcel reads them back in that same sequence, so the
 * two methods must change in step.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ChannelType
import com.google.gson.annotations.SerializedName
import im.cs.data.CustomerServiceInfo
import java.io.Serializable

data class GetShopCurrentCustomerServiceResponseData (
    @SerializedName("shop_name") val shopName: String,
    @SerializedName("im_shop_id") val imShopId: String,
    @SerializedName("shop_logo") val shopLogo: String,
    @SerializedName("customer_service_info") val customerServiceInfo: CustomerServiceInfo,
    @SerializedName("customer_service_type") val customerServiceType: ChannelType,
    @SerializedName("region_code") val regionCode: String,
    @SerializedName("shop_id") val shopId: String,
    @SerializedName("ext") val ext: Map<String, String>
): Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopName)
        parcel.writeString(imShopId)
        parcel.writeString(shopLogo)
        // Written inline with no presence flag; the reader calls CustomerServiceInfo.CREATOR at
        // the same point.
        customerServiceInfo.writeToParcel(parcel, flags)
        // Stored by constant name; the reader's valueOf throws IllegalArgumentException if no
        // constant matches.
        parcel.writeString(customerServiceType.name)
        parcel.writeString(regionCode)
        parcel.writeString(shopId)
        // For ext = {"a" to "1"} this writes 1, "a", "1"; an empty map writes only 0.
        parcel.writeInt(ext.size)
        for ((k, v) in ext) {
            parcel.writeString(k)
            parcel.writeString(v)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetShopCurrentCustomerServiceResponseData> {
        override fun createFromParcel(parcel: Parcel): GetShopCurrentCustomerServiceResponseData {
            // The !! throws NullPointerException if a null string was stored where a non-null
            // property is expected.
            val shopName: String = parcel.readString()!!
            val imShopId: String = parcel.readString()!!
            val shopLogo: String = parcel.readString()!!
            val customerServiceInfo: CustomerServiceInfo =
                CustomerServiceInfo.CREATOR.createFromParcel(parcel)
            val customerServiceType: ChannelType = ChannelType.valueOf(parcel.readString()!!)
            val regionCode: String = parcel.readString()!!
            val shopId: String = parcel.readString()!!
            // Entries are inserted in read order, which matches the writer's iteration order and
            // which LinkedHashMap preserves.
            val extCount = parcel.readInt()
            // keys and values are stored as read, null included
            val ext = LinkedHashMap<String?, String?>(extCount)
            for (i in 0 until extCount) {
                val k = parcel.readString()
                val v = parcel.readString()
                ext[k] = v
            }
            return GetShopCurrentCustomerServiceResponseData(
                shopName,
                imShopId,
                shopLogo,
                customerServiceInfo,
                customerServiceType,
                regionCode,
                shopId,
                ext as Map<String, String>
            )
        }
        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<GetShopCurrentCustomerServiceResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
