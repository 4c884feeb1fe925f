/*
 * Carries a request holding one tccKeys string, named for Gson and parcelable as that single
 * string.
 */
package config

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Because the only parameter has a default, Kotlin generates a no-arg constructor, and a missing
 * tccKeys key leaves "".
 */
data class GetConfigReq(
        @SerializedName("tccKeys")
        val tccKeys: String = ""
) : Parcelable, Serializable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetConfigReq> = GetConfigReqCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(tccKeys)
        }
    }

    class GetConfigReqCreator : Parcelable.Creator<GetConfigReq> {
        override fun createFromParcel(parcel: Parcel): GetConfigReq {
            // tccKeys is non-null, so writeToParcel never writes null, and the !! throws
            // NullPointerException only for a parcel holding a null string here.
            return GetConfigReq(
                    tccKeys = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetConfigReq?> {
            return arrayOfNulls(size)
        }
    }
}
