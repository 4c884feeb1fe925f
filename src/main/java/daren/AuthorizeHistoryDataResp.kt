/*
 * Response status holder with st, code and msg, mapped by Gson and passed as a Parcelable or
 * Serializable; writeToParcel and the CREATOR must keep the same field order, since the parcel
 * stores values without names.
 */
package daren

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AuthorizeHistoryDataResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = ""
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order is st, code, msg, and createFromParcel reads in exactly this order.
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorizeHistoryDataResp> {
        override fun createFromParcel(parcel: Parcel): AuthorizeHistoryDataResp {
            // The !! holds because msg is a non-null String, so writeToParcel never writes a null
            // string.
            return AuthorizeHistoryDataResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AuthorizeHistoryDataResp?> {
            return arrayOfNulls(size)
        }
    }
}
