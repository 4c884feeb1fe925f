/*
 * Holds a shop's display fields, two Long counters and a map of extra strings. Gson maps them from
 * JSON through the annotated keys, and the object can also be passed as a Parcel or by Java
 * serialization. writeToParcel and createFromParcel share one fixed field order, so any field
 * change must touch both.
 */
package seller.seller_shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerShopInfo(
    @SerializedName("shopName")
    val shopName: String = "",
    @SerializedName("pigeonShopId")
    val pigeonShopId: String = "",
    @SerializedName("shopLogo")
    val shopLogo: String = "",
    @SerializedName("shopRegion")
    val shopRegion: String = "",
    @SerializedName("outerShopId")
    val outerShopId: String = "",
    @SerializedName("inLineCount")
    val inLineCount: Long = 0,
    @SerializedName("unreadCount")
    val unreadCount: Long = 0,
    @SerializedName("ext")
    val ext: Map<String, String?> = mapOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shopName)
        out.writeString(pigeonShopId)
        out.writeString(shopLogo)
        out.writeString(shopRegion)
        out.writeString(outerShopId)
        out.writeLong(inLineCount)
        out.writeLong(unreadCount)
        // ext is written as a count followed by key/value pairs, so the reader knows how many
        // pairs to take; e.g. {a=1, b=null} writes 2, a, 1, b, null.
        out.writeInt(ext.size)
        ext.entries.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<SellerShopInfo> {
        override fun createFromParcel(parcel: Parcel): SellerShopInfo {
            // Parcels carry no field names, so the reads mirror the write order, and each !!
            // throws if that string slot held null.
            return SellerShopInfo(
                    shopName = parcel.readString()!!,
                    pigeonShopId = parcel.readString()!!,
                    shopLogo = parcel.readString()!!,
                    shopRegion = parcel.readString()!!,
                    outerShopId = parcel.readString()!!,
                    inLineCount = parcel.readLong(),
                    unreadCount = parcel.readLong(),
                    ext = mutableMapOf<String, String?>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            // Key is read before value, as written, and a null value survives the
                            // round trip.
                            put(parcel.readString()!!, parcel.readString())
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<out SellerShopInfo?> {
            return arrayOfNulls(size)
        }
    }
}
