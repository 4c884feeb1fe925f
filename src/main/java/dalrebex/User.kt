/*
 * Holds a user's shop and account ids, name, appId, region, seller type and language. Gson reads
 * and writes it as JSON, and it moves between Android components as a Parcelable that is written
 * and read field by field in one fixed order.
 */
package dalrebex

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("shopId") val shopId: Long = 0L,
    @SerializedName("accountId") val accountId: Long = 0L,
    @SerializedName("accountName") val accountName: String? = null,
    @SerializedName("appId") val appId: Long? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("sellerType") val sellerType: String? = null,
    @SerializedName("language") val language: String? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(shopId)
        parcel.writeLong(accountId)
        parcel.writeString(accountName)
        // The nullable appId is written as an int flag, either 1 followed by the long or 0 alone,
        // so a null value survives the round trip.
        if (appId != null) {
            parcel.writeInt(1)
            parcel.writeLong(appId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(region)
        parcel.writeString(sellerType)
        parcel.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Arguments are read in exactly the order writeToParcel writes them, and reordering
            // either side would shift every later field; the flag is read first, and the long is
            // read only when the flag is non-zero.
            return User(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
