/*
 * Wraps a single long status, 0 by default, bound to Gson's status key. It parcels as that one
 * long, so createFromParcel does exactly one readLong.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UpOnlineServiceReq(
    @SerializedName("status") private val status: Long = 0
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<UpOnlineServiceReq> {
        override fun createFromParcel(parcel: Parcel): UpOnlineServiceReq {
            return UpOnlineServiceReq(parcel.readLong())
        }

        override fun newArray(size: Int): Array<UpOnlineServiceReq?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(status)
    }

    override fun describeContents(): Int {
        return 0
    }
}
