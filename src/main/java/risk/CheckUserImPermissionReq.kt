/*
 * Wraps one optional shop id string, mapped to JSON by Gson and written to a Parcel as a single
 * string.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckUserImPermissionReq(
    @SerializedName("pigeonShopId")
    val pigeonShopId: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonShopId)
    }

    companion object CREATOR : Parcelable.Creator<CheckUserImPermissionReq> {
        override fun createFromParcel(parcel: Parcel): CheckUserImPermissionReq {
            // readString gives back null when null was written, which fits the nullable field, so
            // no presence marker is needed.
            return CheckUserImPermissionReq(parcel.readString())
        }

        override fun newArray(size: Int): Array<CheckUserImPermissionReq?> {
            return arrayOfNulls(size)
        }
    }
}
