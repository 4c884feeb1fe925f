/*
 * Holds a reply of two ints, st and code, and a string, msg, filled by Gson from JSON keys of the
 * same names and movable as a Parcel or a serialized object. writeToParcel writes int, int,
 * string, and createFromParcel reads them back in that exact order.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetCustomerServiceResp(
    @SerializedName("st") private val st: Int = 0,
    @SerializedName("code") private val code: Int = 0,
    @SerializedName("msg") private val msg: String = ""
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<SetCustomerServiceResp> {
        override fun createFromParcel(parcel: Parcel): SetCustomerServiceResp {
            return SetCustomerServiceResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SetCustomerServiceResp?> {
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
