/*
 * Holds a record of four strings and one long, read from JSON by Gson under the given key names
 * and passed on as a Parcel or a serialized object. The strings default to empty and onlineStatus
 * defaults to 0. createFromParcel must read in the order writeToParcel writes, with the long in
 * fourth place; any mismatch shifts every value that follows.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopCustomer(
    @SerializedName("pigeonCid") private val pigeonCid: String = "",
    @SerializedName("pigeonShopId") private val pigeonShopId: String = "",
    @SerializedName("serviceName") private val serviceName: String = "",
    @SerializedName("onlineStatus") private val onlineStatus: Long = 0,
    @SerializedName("personalAvatarURI") private val personalAvatarURI: String = ""
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<ShopCustomer> {
        /**
         * Each readString()!! throws if the Parcel holds null at that place, which writeToParcel
         * never puts there because all four string fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel): ShopCustomer {
            return ShopCustomer(
                parcel.readString()!!,        // pigeonCid
                parcel.readString()!!,        // pigeonShopId
                parcel.readString()!!,        // serviceName
                parcel.readLong(),            // onlineStatus
                parcel.readString()!!         // personalAvatarURI
            )
        }

        override fun newArray(size: Int): Array<ShopCustomer?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonCid)         // pigeonCid
        parcel.writeString(pigeonShopId)      // pigeonShopId
        parcel.writeString(serviceName)       // serviceName
        parcel.writeLong(onlineStatus)        // onlineStatus
        parcel.writeString(personalAvatarURI) // personalAvatarURI
    }

    override fun describeContents(): Int {
        return 0
    }
}
