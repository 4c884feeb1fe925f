/*
 * Holds a shop's details for Gson, Parcel and Java serialization, and writeToParcel and CREATOR
 * share one field order. The boolean canUseIm crosses the parcel as an int, and the ext map
 * crosses as a count followed by key and value strings.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopInfo(
    @SerializedName("outerShopId")
    private val outerShopId: String = "",

    @SerializedName("shopName")
    private val shopName: String = "",

    @SerializedName("canUseIm")
    private val canUseIm: Boolean = false,

    @SerializedName("shopLogo")
    private val shopLogo: String = "",

    @SerializedName("pigeonShopId")
    private val pigeonShopId: String = "",

    @SerializedName("ext")
    private val ext: Map<String, String> = emptyMap(),
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(outerShopId)
        writeString(shopName)
        // true is written as 1 and false as 0. The reader treats any nonzero int as true.
        writeInt(if (canUseIm) 1 else 0)
        writeString(shopLogo)
        writeString(pigeonShopId)
        // The ext map comes last, so the reader consumes the count and then exactly that many
        // key-value pairs, with nothing after them.
        writeInt(ext.size)
        ext.forEach { (key, value) -> writeString(key);writeString(value) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopInfo> =
            object : Parcelable.Creator<ShopInfo> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    ShopInfo(
                        outerShopId = readString()!!,
                        shopName = readString()!!,
                        canUseIm = (readInt() != 0),
                        shopLogo = readString()!!,
                        pigeonShopId = readString()!!,
                        ext = readInt().let { size ->
                            // entries are kept in parcel order, as read
                            LinkedHashMap<String?, String?>(size).apply {
                                // A repeated key among the read pairs would keep only the last
                                // value. Pairs written from a map always arrive with unique keys,
                                // so the rebuilt map has the same size as the count.
                                repeat(size) {
                                    put(readString(), readString())
                                }
                            }
                        } as Map<String, String>
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<ShopInfo>(size)
            }
    }
}
