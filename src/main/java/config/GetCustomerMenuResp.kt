/*
 * Holds a response with the same st, code and msg fields as the config response, filled by Gson
 * from those keys and parceled as two ints followed by the string.
 */
package config

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Each parameter defaults to 0 or "", so Kotlin provides a no-arg constructor and absent keys keep
 * those values.
 */
data class GetCustomerMenuResp(
        @SerializedName("st")
        val st: Int = 0,
        @SerializedName("code")
        val code: Int = 0,
        @SerializedName("msg")
        val msg: String = ""
) : Parcelable, Serializable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetCustomerMenuResp> = GetCustomerMenuRespCreator()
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

    class GetCustomerMenuRespCreator : Parcelable.Creator<GetCustomerMenuResp> {
        override fun createFromParcel(parcel: Parcel): GetCustomerMenuResp {
            // The reads follow the write order of st, code, then msg; swapping the two int reads
            // would exchange st and code without any error.
            return GetCustomerMenuResp(
                    st = parcel.readInt(),
                    code = parcel.readInt(),
                    msg = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetCustomerMenuResp?> {
            return arrayOfNulls(size)
        }
    }
}
