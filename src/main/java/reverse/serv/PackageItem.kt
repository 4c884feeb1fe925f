/*
 * Carries a main order id and an optional provider id, filled by Gson from JSON and passed on
 * through Parcel or Serializable.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PackageItem (
    @SerializedName(value = "main_order_id") val mainOrderId: String = "",
    @SerializedName("provider_id") val providerId: String? = null
) : Parcelable, Serializable {

    /**
     * The write order here, main order id and then provider id, is the read order in
     * createFromParcel, and the two must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainOrderId)
        parcel.writeString(providerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackageItem> {
        override fun createFromParcel(parcel: Parcel): PackageItem {
            // mainOrderId is read with !!, so a null at that position fails rather than falling
            // back to the empty default.
            return PackageItem(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PackageItem?> {
            return arrayOfNulls(size)
        }
    }
}
