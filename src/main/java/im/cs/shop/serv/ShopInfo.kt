/*
 * Describes one shop as returned by the server: names and ids, logo, region, queue length, unread
 * count and an authorization flag that may be unknown. Gson fills it by the snake_case keys. The
 * same object can be parceled, with writeToParcel and the Parcel constructor agreeing on a fixed
 * order: five strings, two longs, then the nullable Boolean as one or two ints.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopInfo(
        @SerializedName("shop_name")
        val shopName: String = "",
        @SerializedName("im_shop_id")
        val imShopId: String = "",
        @SerializedName("shop_logo")
        val shopLogo: String = "",
        @SerializedName("shop_region")
        val shopRegion: String = "",
        @SerializedName("outer_shop_id")
        val outerShopId: String = "",
        @SerializedName("queue_length")
        val queueLength: Long = 0,
        @SerializedName("unread_count")
        val unreadCount: Long = 0,
        @SerializedName("is_authorized")
        val isAuthorized: Boolean? = null
) : Parcelable, Serializable {
    /**
     * Each readString is forced non-null to match the non-null String fields. The last argument
     * reads the presence int and reads a second int only when the first is nonzero.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopName)
        parcel.writeString(imShopId)
        parcel.writeString(shopLogo)
        parcel.writeString(shopRegion)
        parcel.writeString(outerShopId)
        parcel.writeLong(queueLength)
        parcel.writeLong(unreadCount)
        // presence flag first, then the value itself
        if (isAuthorized == null) {
            // Example: null writes just 0, taking one int; false writes 1 then 0; true writes 1
            // then 1.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAuthorized) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopInfo> {
        override fun createFromParcel(parcel: Parcel): ShopInfo {
            return ShopInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShopInfo?> {
            return arrayOfNulls(size)
        }
    }
}
