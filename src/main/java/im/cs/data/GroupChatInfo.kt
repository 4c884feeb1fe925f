/*
 * Pairs two nullable conversation identifiers, mapped by Gson from imcloud_conversation_id and
 * conversation_id, and moves them through a Parcel as two strings in that order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class GroupChatInfo(
    @SerializedName("imcloud_conversation_id")
    val imcloudConversationId: String? = null,
    @SerializedName("conversation_id")
    val conversationId : String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(imcloudConversationId)
        parcel.writeString(conversationId)
    }

    public class GroupChatInfoCreator : Parcelable.Creator<GroupChatInfo> {
        override fun createFromParcel(`in`: Parcel): GroupChatInfo {
            // Kotlin evaluates arguments left to right, so the first read fills
            // imcloudConversationId and the second fills conversationId, matching writeToParcel;
            // nulls survive the round trip.
            return GroupChatInfo(`in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<GroupChatInfo?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupChatInfo> = GroupChatInfoCreator()
    }
}
