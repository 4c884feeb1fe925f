/*
 * Wraps an st and code integer, a msg string and an optional nested
 * GetVideoPlayUrlInfoRealResponse, all mapped by Gson, and flattens them to a Parcel in a fixed
 * order that createFromParcel reads back field by field.
 */
package daren

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetVideoPlayUrlInfoResponse(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: GetVideoPlayUrlInfoRealResponse? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // A 1 or 0 marker comes before the nested object so the reader knows whether its fields
        // follow; with data null the parcel holds st, code, msg and then 0, and reading that 0
        // restores data as null.
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

    }

    companion object CREATOR : Parcelable.Creator<GetVideoPlayUrlInfoResponse> {
        override fun createFromParcel(parcel: Parcel): GetVideoPlayUrlInfoResponse {
            return GetVideoPlayUrlInfoResponse(
                st = parcel.readInt(),
                code = parcel.readInt(),
                msg = parcel.readString()!!,
                data = if (parcel.readInt() == 0) null else GetVideoPlayUrlInfoRealResponse.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<GetVideoPlayUrlInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
