/*
 * Wraps st, code and msg around an optional GetShopLeaveMessageCountRealResp payload, filled from
 * JSON by Gson. writeToParcel and CREATOR.createFromParcel mirror each other field for field, with
 * an int flag placed before the nullable payload.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetShopLeaveMessageCountResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: GetShopLeaveMessageCountRealResp? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // Writes 0 for a missing payload, or 1 followed by the payload's own long, so the reader
        // knows whether more data follows.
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

    companion object CREATOR : Parcelable.Creator<GetShopLeaveMessageCountResp> {
        override fun createFromParcel(parcel: Parcel): GetShopLeaveMessageCountResp {
            return GetShopLeaveMessageCountResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    // Reached only when the flag read was nonzero; the nested creator reads the
                    // payload's long from the current position.
                    GetShopLeaveMessageCountRealResp.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<GetShopLeaveMessageCountResp?> {
            return arrayOfNulls(size)
        }
    }

}
