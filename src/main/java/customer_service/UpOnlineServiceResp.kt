/*
 * Holds a reply of st, code and msg, filled by Gson from those JSON keys and movable as a Parcel
 * or a serialized object. The Parcel layout is int, int, string, and createFromParcel relies on
 * that order; msg is non-null, so its readString()!! never meets a written null.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UpOnlineServiceResp(
    @SerializedName("st") private val st: Int = 0,
    @SerializedName("code") private val code: Int = 0,
    @SerializedName("msg") private val msg: String = ""
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<UpOnlineServiceResp> {
        override fun createFromParcel(parcel: Parcel): UpOnlineServiceResp {
            return UpOnlineServiceResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UpOnlineServiceResp?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }
}
