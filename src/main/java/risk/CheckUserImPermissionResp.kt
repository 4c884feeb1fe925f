/*
 * Wraps two ints, a message and an optional CheckUserImPermissionData payload. writeToParcel emits
 * the ints, the message, then a presence int followed by the payload's own fields.
 * createFromParcel reads in the same order and hands the remaining bytes to
 * CheckUserImPermissionData.CREATOR.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckUserImPermissionResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: CheckUserImPermissionData? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // The 0 or 1 marker tells the reader whether nested payload fields follow.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckUserImPermissionResp> {
        override fun createFromParcel(parcel: Parcel): CheckUserImPermissionResp {
            // msg is asserted non-null with !!, so a Parcel whose message string was written as
            // null throws here.
            return CheckUserImPermissionResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else CheckUserImPermissionData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CheckUserImPermissionResp?> {
            return arrayOfNulls(size)
        }
    }
}
