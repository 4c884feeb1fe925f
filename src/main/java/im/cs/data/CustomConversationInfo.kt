/*
 * Groups a conversation's id, version, core info, participants and messages as parsed by Gson, and
 * flattens them into a Parcel. writeToParcel and the creator share one layout: the id string, then
 * a 0/1 flag before each nullable value, then a count before each list. Nested items are written
 * by their own writeToParcel and read back by their own CREATOR. Any change to the field order
 * must be made in both places, or every read after it will shift.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CustomConversationInfo(
    @field:SerializedName("imcloud_conversation_id")
    val imcloudConversationId: String? = null,
    @field:SerializedName("version")
    val version: Long? = null,
    @field:SerializedName("core_info")
    val coreInfo: ConversationCoreInfo? = null,
    @field:SerializedName("participants")
    val participants: List<ConversationParticipantInfo> = emptyList(),
    @field:SerializedName("messages")
    val messages: List<MessageBody> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imcloudConversationId)
        // A lone 0 marks null; otherwise a 1 is followed by the value, so the reader checks the
        // flag before it reads a long.
        if (version == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(version)
        }
        if (coreInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            coreInfo.writeToParcel(dest, flags)
        }
        // The count lets the reader rebuild the list with List(size) { ... }; an empty list writes
        // only 0.
        dest.writeInt(participants.size)
        participants.onEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(messages.size)
        messages.onEach {
            it.writeToParcel(dest, flags)
        }
    }

    class CustomConversationInfoCreator : Parcelable.Creator<CustomConversationInfo> {
        override fun createFromParcel(source: Parcel): CustomConversationInfo = CustomConversationInfo(
            source.readString(),
            if (source.readInt() == 0) {
                null
            } else {
                source.readLong()
            },
            if (source.readInt() == 0) {
                null
            } else {
                ConversationCoreInfo.CREATOR.createFromParcel(source)
            },
            List(source.readInt()) {
                ConversationParticipantInfo.CREATOR.createFromParcel(source)
            },
            List(source.readInt()) {
                MessageBody.CREATOR.createFromParcel(source)
            }
        )

        override fun newArray(size: Int): Array<CustomConversationInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomConversationInfo> =
            CustomConversationInfoCreator()
    }
}
