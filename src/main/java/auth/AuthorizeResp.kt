/*
 * Holds an authorize response with st, code and msg, filled from JSON by those keys; in a Parcel
 * it is laid out as two ints followed by one string.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AuthorizeResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.st)
        parcel.writeInt(this.code)
        parcel.writeString(this.msg)
    }

    companion object CREATOR : Parcelable.Creator<AuthorizeResp> {
        /**
         * Arguments are evaluated in order, so the reads must match the write order st, code, msg,
         * or values land in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): AuthorizeResp = AuthorizeResp(
            st = parcel.readInt(),
            code = parcel.readInt(),
            msg = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AuthorizeResp?> {
            return arrayOfNulls(size)
        }
    }
}
