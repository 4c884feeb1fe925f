/*
 * Holds a page of history messages with an optional next cursor and conversation id, decoded from
 * JSON through the Gson field names and passed between Android components as a Parcel. The Parcel
 * constructor must read in exactly the order writeToParcel writes: message count, each message,
 * cursor flag and value, then the id string.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.HistoryMessage
import java.io.Serializable

data class GetHistoryMsgRespData(
    @SerializedName("history_msgs")
    val historyMsgs: List<HistoryMessage> = listOf(),
    @SerializedName("next_cursor")
    val nextCursor: Long? = null,
    @SerializedName("imcloud_conversation_id")
    val imcloudConversationId: String? = null
) : Parcelable, Serializable {
    /**
     * Rebuilds the list by reading a count and then calling the HistoryMessage creator that many
     * times, so a count of 0 gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<HistoryMessage>().apply {
            repeat(parcel.readInt()) {
                add(HistoryMessage.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt().let {
            if ((it == 0)) null else parcel.readLong()
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        historyMsgs.run {
            parcel.writeInt(historyMsgs.size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (nextCursor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(nextCursor)
        }
        parcel.writeString(imcloudConversationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetHistoryMsgRespData> {
        override fun createFromParcel(parcel: Parcel): GetHistoryMsgRespData {
            return GetHistoryMsgRespData(parcel)
        }

        override fun newArray(size: Int): Array<GetHistoryMsgRespData?> {
            return arrayOfNulls(size)
        }
    }
}
