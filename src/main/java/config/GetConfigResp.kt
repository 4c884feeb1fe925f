/*
 * Holds a response made of st, code and msg, read by Gson from those keys and parceled as two ints
 * followed by the string, then read back in the same order.
 */
package config

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a no-arg constructor exists, and a missing key yields 0 or "".
 */
data class GetConfigResp(
        @SerializedName("st")
        val st: Int = 0,
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("msg")
        val msg: String = ""
) : Parcelable, Serializable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetConfigResp> = GetConfigRespCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(st)
            writeInt(code)
            writeString(msg)
        }
    }

    class GetConfigRespCreator : Parcelable.Creator<GetConfigResp> {
        override fun createFromParcel(parcel: Parcel): GetConfigResp {
            // Reads st, then code, then msg, matching writeToParcel, and !! throws if the string
            // slot holds null.
            return GetConfigResp(
                    st = parcel.readInt(),
                    code = parcel.readInt(),
                    msg = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetConfigResp?> {
            return arrayOfNulls(size)
        }
    }
}
