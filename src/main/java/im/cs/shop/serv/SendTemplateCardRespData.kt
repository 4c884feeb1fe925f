/*
 * Carries the server message id returned after a template card is sent, read from JSON by Gson and
 * parceled as a single string.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param serverMsgId 消息Id
 */
data class SendTemplateCardRespData(
    @SerializedName("server_msg_id")
    val serverMsgId: String = "",
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverMsgId)
    }

    companion object CREATOR : Parcelable.Creator<SendTemplateCardRespData> {
        override fun createFromParcel(parcel: Parcel): SendTemplateCardRespData {
            // The string must be present in the parcel; a null read makes the non-null assertion
            // throw.
            return SendTemplateCardRespData(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SendTemplateCardRespData?> {
            return arrayOfNulls(size)
        }
    }
}
