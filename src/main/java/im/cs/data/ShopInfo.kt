/*
 * Carries a shop's identity, display data, IM availability, extra string pairs and optional status
 * flags, read from JSON by Gson field names and movable through Android parcels or Java
 * serialization. writeToParcel lays the fields down in a fixed order, and ShopInfoCreator reads
 * them back in that same order, so the two must change together. Nullable non-string fields go out
 * as a 0/1 presence int, followed by the value only when it is present.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The shop info
 */
data class ShopInfo(
    @SerializedName("outer_shop_id") val outerShopId: String = "",
    @SerializedName("shop_name") val shopName: String = "",
    @SerializedName("can_use_im") val canUseIm: Boolean = false,
    @SerializedName("shop_logo") val shopLogo: String = "",
    @SerializedName("shop_id") val shopId: String = "",
    @SerializedName("ext") val ext: Map<String, String> = mapOf(),
    @SerializedName("shop_region") val shopRegion: String? = null,
    @SerializedName("is_punished") val isPunished: Boolean? = null,
    @SerializedName("app_id") val appId: Int? = null,
    @SerializedName("is_closed") val isClosed: Boolean? = null,
    @SerializedName("region_code") val regionCode: String? = null
) : Parcelable, Serializable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.outerShopId)
        parcel.writeString(this.shopName)
        parcel.writeInt(if (this.canUseIm) 1 else 0)
        parcel.writeString(this.shopLogo)
        parcel.writeString(this.shopId)
        // The map goes out as its entry count, then each key and value in iteration order; for
        // example, {"a" to "1"} writes 1, "a", "1".
        val size = this.ext.size
        parcel.writeInt(size)
        this.ext.entries.let { mutableSet ->
            mutableSet.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        parcel.writeString(this.shopRegion)
        // A null flag writes only 0, while a present one writes 1 and then its value, so false
        // becomes 1, 0 and true becomes 1, 1.
        if (this.isPunished == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isPunished) 1 else 0)
        }
        if (this.appId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.appId)
        }
        if (this.isClosed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isClosed) 1 else 0)
        }
        parcel.writeString(this.regionCode)
    }


    class ShopInfoCreator : Parcelable.Creator<ShopInfo> {

        override fun createFromParcel(`in`: Parcel): ShopInfo {
            val outerShopId = `in`.readString()
            val shopName = `in`.readString()
            val canUseIm = `in`.readInt() != 0
            val shopLogo = `in`.readString()
            val shopId = `in`.readString()
            // The count written by writeToParcel decides how many key/value pairs are read next.
            val countSize = `in`.readInt()
            // Entries are stored as read, null keys or values included
            val ext = LinkedHashMap<String?, String?>(countSize)
            for (i in 0 until countSize) {
                val key = `in`.readString()
                val value = `in`.readString()
                ext[key] = value
            }
            // Named arguments are evaluated in the order written, so each presence int is read
            // before its value, and only one int is consumed when the value was absent; the four
            // non-null strings throw NullPointerException if a null is read.
            @Suppress("UNCHECKED_CAST")
            return ShopInfo(
                outerShopId!!, shopName!!, canUseIm, shopLogo!!, shopId!!, ext as Map<String, String>,
                shopRegion = `in`.readString(),
                isPunished = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                appId = if (`in`.readInt() == 0) null else `in`.readInt(),
                isClosed = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                regionCode = `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<ShopInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopInfo> = ShopInfoCreator()
    }
}
