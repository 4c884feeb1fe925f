/*
 * Wraps st, code and msg around an optional GetWaitUserCountRealResp payload, filled from JSON by
 * Gson. writeToParcel and CREATOR.createFromParcel mirror each other field for field, with an int
 * flag placed before the nullable payload.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetWaitUserCountResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: GetWaitUserCountRealResp? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // Writes 0 when there is no payload, or 1 followed by its two longs and one int, so the
        // reader knows whether the payload is present.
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

    companion object CREATOR : Parcelable.Creator<GetWaitUserCountResp> {
        override fun createFromParcel(parcel: Parcel): GetWaitUserCountResp {
            return GetWaitUserCountResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    // Runs only when the flag is nonzero; the nested creator consumes the
                    // payload's three values from here.
                    GetWaitUserCountRealResp.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<GetWaitUserCountResp?> {
            return arrayOfNulls(size)
        }
    }

}
