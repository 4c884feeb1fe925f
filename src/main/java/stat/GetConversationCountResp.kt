/*
 * Wraps st, code and msg fields plus an optional GetConversationCountRealResp payload, which Gson
 * maps from the keys st, code, msg and data. In a Parcel the order is st, code, msg, an int flag,
 * and then the payload's long only when the flag is 1. createFromParcel must read in exactly this
 * order, because the fields are matched by position.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetConversationCountResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("data") val data: GetConversationCountRealResp? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetConversationCountResp> {
        override fun createFromParcel(parcel: Parcel): GetConversationCountResp {
            return GetConversationCountResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null
                else GetConversationCountRealResp.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<GetConversationCountResp?> {
            return arrayOfNulls(size)
        }
    }

}
