/*
 * Wraps st, code and msg around an optional GetAwemeUploadConfigRealResponse payload. Parceling
 * writes the three scalars, then an int presence flag, then the payload only when it exists.
 * Reading mirrors that layout, so the flag tells createFromParcel whether there is a nested object
 * to read or whether data should be null.
 */
package daren

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetAwemeUploadConfigResponse(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: GetAwemeUploadConfigRealResponse? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // For example, with data null the parcel holds st, code, msg, 0 and nothing more; with
        // data set it holds st, code, msg, 1, followed by the nested fields.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetAwemeUploadConfigResponse> {
        override fun createFromParcel(parcel: Parcel): GetAwemeUploadConfigResponse {
            return GetAwemeUploadConfigResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    // Reached only when the flag was nonzero, which writeToParcel emits as 1 just
                    // before the payload.
                    GetAwemeUploadConfigRealResponse.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<GetAwemeUploadConfigResponse?> {
            return arrayOfNulls(size)
        }
    }
}
