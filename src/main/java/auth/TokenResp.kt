/*
 * Holds a token response with st, code, msg and env, filled from JSON by those keys and parceled
 * as two ints then two strings in field order.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TokenResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("env")
    val env: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.st)
        dest.writeInt(this.code)
        dest.writeString(this.msg)
        dest.writeString(this.env)
    }

    companion object CREATOR : Parcelable.Creator<TokenResp> {
        /**
         * The reads must follow the write order exactly, and a null where msg or env is expected
         * makes the !! throw.
         */
        override fun createFromParcel(source: Parcel): TokenResp = TokenResp(
            st = source.readInt(),
            code = source.readInt(),
            msg = source.readString()!!,
            env = source.readString()!!
        )

        override fun newArray(size: Int): Array<TokenResp?> {
            return arrayOfNulls(size)
        }


    }
}
