/*
 * Holds the result of a set request: a tips text, a success flag and an optional title, named in
 * JSON by Gson and parceled in that order. The Boolean is stored as an int, 1 for true and 0 for
 * false, and any non-zero value reads back as true. The nullable title needs no presence flag,
 * because writeString and readString carry null directly.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SetConversationNoResponseNeededByTokenRespData(
    @SerializedName("set_result_tips")
    val setResultTips: String = "",
    @SerializedName("is_set_success")
    val isSetSuccess: Boolean = false,
    @SerializedName("set_result_title")
    val setResultTitle: String? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(setResultTips)
        parcel.writeInt(if (isSetSuccess) 1 else 0)
        parcel.writeString(setResultTitle)
    }

    companion object CREATOR : Parcelable.Creator<SetConversationNoResponseNeededByTokenRespData> {
        override fun createFromParcel(parcel: Parcel): SetConversationNoResponseNeededByTokenRespData {
            return SetConversationNoResponseNeededByTokenRespData(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SetConversationNoResponseNeededByTokenRespData?> {
            return arrayOfNulls(size)
        }
    }
}
