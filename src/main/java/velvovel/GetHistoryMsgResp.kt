/*
 * Wraps a history-message reply: the status fields st, code and msg, and an optional
 * GetHistoryMsgRealResp payload. When parcelled, the payload is preceded by an int flag, so a
 * missing payload round-trips as null instead of failing on read.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetHistoryMsgResp(
    @SerializedName("st") val st: Int = 0,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("data") val data: GetHistoryMsgRealResp? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else GetHistoryMsgRealResp.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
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

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetHistoryMsgResp> {
            override fun createFromParcel(parcel: Parcel): GetHistoryMsgResp {
                return GetHistoryMsgResp(parcel)
            }

            override fun newArray(size: Int): Array<GetHistoryMsgResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
