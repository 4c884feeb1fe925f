/*
 * Carries a shop's names, ids, logo, region, customer-service info and type, an optional seller
 * config and a string map, with fields mapped from JSON through Gson's SerializedName keys and
 * moved between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order, so adding or reordering a field means changing
 * both.
 */
package seller.seller_customer_service


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import customer_service.CustomerServiceInfo
import service_type.CustomerServiceType
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

data class RealSellerGetShopAndCsInfoResp(
    @SerializedName("shopName")
    val shopName: String,
    @SerializedName("pigeonShopId")
    val pigeonShopId: String,
    @SerializedName("shopLogo")
    val shopLogo: String,
    @SerializedName("shopRegion")
    val shopRegion: String,
    @SerializedName("customerServiceInfo")
    val customerServiceInfo: CustomerServiceInfo,
    @SerializedName("customerServiceType")
    val customerServiceType: CustomerServiceType,
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("outerShopId")
    val outerShopId: String,
    @SerializedName("tccConfig")
    val tccConfig: SellerTCCConfig?,
    @SerializedName("ext")
    val ext: Map<String, String>,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    /**
     * Writes the fields in constructor order, and nested values write their own fields inline, so
     * the reader must call their creators at the same point.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shopName)
        out.writeString(pigeonShopId)
        out.writeString(shopLogo)
        out.writeString(shopRegion)
        customerServiceInfo.writeToParcel(out, flags)
        // The enum goes out as its name, so createFromParcel rebuilds it with valueOf, which
        // throws IllegalArgumentException for a name the reading side does not know.
        out.writeString(customerServiceType.name)
        out.writeString(regionCode)
        out.writeString(outerShopId)
        // A 1 or 0 flag comes before the optional config so the reader knows whether its fields
        // follow.
        out.writeInt(if (tccConfig == null) 0 else 1)
        tccConfig?.writeToParcel(out, flags)
        // The map goes out as a count followed by alternating keys and values, so {a=1} gives 1,
        // "a", "1".
        out.writeInt(ext.size)
        ext.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<RealSellerGetShopAndCsInfoResp> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RealSellerGetShopAndCsInfoResp {
            // Every non-null string is read with !!, so a null at that position throws
            // NullPointerException.
            val shopName = parcel.readString()!!
            val pigeonShopId = parcel.readString()!!
            val shopLogo = parcel.readString()!!
            val shopRegion = parcel.readString()!!
            val infoKS = parcelableCreator<CustomerServiceInfo>().createFromParcel(parcel)
            val customerType = CustomerServiceType.valueOf(parcel.readString()!!)
            val regionCode = parcel.readString()!!
            val outerShopId = parcel.readString()!!
            var tccConfig: SellerTCCConfig? = null
            if (parcel.readInt() != 0) {
                tccConfig = SellerTCCConfig.CREATOR.createFromParcel(parcel)
            }
            val extSize = parcel.readInt()
            // keys and values are taken as read, nulls included
            val ext = LinkedHashMap<String?, String?>(extSize)
            // For a non-negative size, (0 until extSize).count() equals extSize, and each pass
            // consumes one key and one value.
            repeat((0 until extSize).count()) {
                val kData = parcel.readString()
                val vData = parcel.readString()
                ext[kData] = vData
            }
            return RealSellerGetShopAndCsInfoResp(
                shopName = shopName,
                pigeonShopId = pigeonShopId,
                shopLogo = shopLogo,
                shopRegion = shopRegion,
                customerServiceInfo = infoKS,
                customerServiceType = customerType,
                regionCode = regionCode,
                outerShopId = outerShopId,
                tccConfig = tccConfig,
                ext = ext as Map<String, String>
            )
        }

        /**
         * Returns an array of the requested length filled with nulls.
         */
        override fun newArray(size: Int): Array<RealSellerGetShopAndCsInfoResp?> {
            return Array(size) { null }
        }
    }
}
