/*
 * Describes the current seller context: shop name and ids, logo, customer service info and type,
 * region, outer shop id and an extra string map. writeToParcel writes three strings, the nested
 * CustomerServiceInfo, the enum by name, two more strings, and the map as a count followed by
 * key/value pairs. The nested creator mirrors this order and finds the CustomerServiceInfo creator
 * through parcelize's parcelableCreator. equals and hashCode cover all eight fields.
 */
package seller.seller_customer_service


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import customer_service.CustomerServiceInfo
import service_type.CustomerServiceType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class RealSellerCurrentUserResp(
    @SerializedName("shopName") private val shopName: String,
    @SerializedName("pigeonShopId") private val pigeonShopId: String,
    @SerializedName("shopLogo") private val shopLogo: String,
    @SerializedName("customerServiceInfo") private val customerServiceInfo: CustomerServiceInfo,
    @SerializedName("customerServiceType") private val customerServiceType: CustomerServiceType,
    @SerializedName("regionCode") private val regionCode: String,
    @SerializedName("outerShopId") private val outerShopId: String,
    @SerializedName("ext") private val ext: Map<String, String>
) : Parcelable, Serializable {
    override fun describeContents() = 0

    /**
     * The ext comparison uses Map.equals, so entry order does not matter, only the key/value
     * pairs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealSellerCurrentUserResp) return false
        if (shopName != other.shopName) return false
        if (pigeonShopId != other.pigeonShopId) return false
        if (shopLogo != other.shopLogo) return false
        if (customerServiceInfo != other.customerServiceInfo) return false
        if (customerServiceType != other.customerServiceType) return false
        if (regionCode != other.regionCode) return false
        if (outerShopId != other.outerShopId) return false
        if (ext != other.ext) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shopName.hashCode()
        result = 31 * result + pigeonShopId.hashCode()
        result = 31 * result + shopLogo.hashCode()
        result = 31 * result + customerServiceInfo.hashCode()
        result = 31 * result + customerServiceType.hashCode()
        result = 31 * result + regionCode.hashCode()
        result = 31 * result + outerShopId.hashCode()
        // A map's hash is the sum of its entry hashes, so the same pairs in any order give the
        // same result.
        result = 31 * result + ext.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealSellerCurrentUserResp(shopName=$shopName, pigeonShopId=$pigeonShopId, shopLogo=$shopLogo, customerServiceInfo=$customerServiceInfo, customerServiceType=$customerServiceType, regionCode=$regionCode, outerShopId=$outerShopId, ext=$ext)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopName)
        parcel.writeString(pigeonShopId)
        parcel.writeString(shopLogo)
        customerServiceInfo.writeToParcel(parcel, flags)
        // The enum is written by name rather than ordinal. Reordering constants keeps old data
        // readable, but renaming or removing one makes valueOf throw IllegalArgumentException on
        // read.
        parcel.writeString(customerServiceType.name)
        parcel.writeString(regionCode)
        parcel.writeString(outerShopId)
        // The count prefixes the pairs; for example, a map of "a" to "1" writes 1, then "a", then
        // "1".
        parcel.writeInt(ext.size)
        for (entry in ext.entries) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
    }

    class CurrentUserRespCreator : Parcelable.Creator<RealSellerCurrentUserResp> {
        /**
         * The suppression covers the final cast of the map read as nullable strings to Map<String,
         * String>, which checks no element.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RealSellerCurrentUserResp {
            val shopName: String
            val pigeonShopId: String
            val shopLogo: String
            val customerServiceInfo: CustomerServiceInfo
            val customerServiceType: CustomerServiceType
            val regionCode: String
            val outerShopId: String
            val ext: MutableMap<String?, String?>
            shopName = parcel.readString()!!
            pigeonShopId = parcel.readString()!!
            shopLogo = parcel.readString()!!
            customerServiceInfo = parcelableCreator<CustomerServiceInfo>().createFromParcel(parcel)
            // Rebuilds the constant from the name written in writeToParcel, and throws if no
            // constant has that name.
            customerServiceType = CustomerServiceType.valueOf(parcel.readString()!!)
            regionCode = parcel.readString()!!
            outerShopId = parcel.readString()!!
            val extSize = parcel.readInt()
            // A LinkedHashMap keeps the pairs in the order they were written, with extSize as a
            // capacity hint.
            ext = LinkedHashMap(extSize)
            for (i in 0 until extSize) {
                // A repeated key overwrites its earlier value, so the map can end up smaller than
                // extSize.
                val key = parcel.readString()
                val value = parcel.readString()
                ext[key] = value
            }
            return RealSellerCurrentUserResp(
                shopName,
                pigeonShopId,
                shopLogo,
                customerServiceInfo,
                customerServiceType,
                regionCode,
                outerShopId,
                ext as Map<String, String>
            )
        }

        override fun newArray(size: Int): Array<RealSellerCurrentUserResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field for Parcelable lookup.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerCurrentUserResp> = CurrentUserRespCreator()
    }
}
