/*
 * Holds one matched message that Gson fills from JSON keys given by the SerializedName
 * annotations, and sends it between Android components as a Parcel. A Parcel carries no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the eight fields in the same
 * order and with the same types.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MatchMessage(
    @SerializedName("server_msg_id")
    val serverMsgId: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("msg_type")
    val msgType: Int = 0,
    @SerializedName("sender")
    val sender: String = "",
    @SerializedName("create_time")
    val createTime: String = "",
    @SerializedName("update_time")
    val updateTime: String = "",
    @SerializedName("conversation_index")
    val conversationIndex: String = "",
    @SerializedName("highlight")
    val highlight: String = ""
) : Parcelable, Serializable {

    /**
     * This order is the Parcel layout: seven strings and one int, with msgType in third place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serverMsgId)
        parcel.writeString(content)
        parcel.writeInt(msgType)
        parcel.writeString(sender)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
        parcel.writeString(conversationIndex)
        parcel.writeString(highlight)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MatchMessage> {
        /**
         * Fields are read back in the order they were written; the non-null assertions rely on
         * each string having come from a non-null property.
         */
        override fun createFromParcel(parcel: Parcel): MatchMessage = MatchMessage(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<MatchMessage?> = arrayOfNulls(size)
    }
}
