/*
 * Wraps one stored message, its server id and its position in the conversation around a nested
 * HistoryMessageBody. writeToParcel writes the two strings and lets the body append its fields to
 * the same parcel, and HistoryMessageCreator reads the strings and then hands the parcel to the
 * body's CREATOR.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class HistoryMessage(
    @SerializedName("server_message_id")
    val serverMessageId: String,
    @SerializedName("index_in_conversation")
    val indexInConversation: String,
    @SerializedName("message_body")
    val messageBody: HistoryMessageBody
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(serverMessageId)
        parcel.writeString(indexInConversation)
        // The body writes inline, with no type marker in front of it, so the reader must call
        // HistoryMessageBody.CREATOR directly at this point.
        messageBody.writeToParcel(parcel, i)
    }

    public class HistoryMessageCreator : Parcelable.Creator<HistoryMessage> {
        override fun createFromParcel(`in`: Parcel): HistoryMessage {
            return HistoryMessage(
                `in`.readString()!!,
                `in`.readString()!!,
                HistoryMessageBody.CREATOR.createFromParcel(`in`)
            )
        }

        override fun newArray(size: Int): Array<HistoryMessage?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<HistoryMessage> = HistoryMessageCreator()
    }

}
