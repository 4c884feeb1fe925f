/*
 * Carries one push event about group conversations, parsed from JSON and passed on through a
 * Parcel or through Java serialization. writeToParcel lays out the fields in declaration order.
 * createFromParcel reads them into locals in that same order before building the object, so the
 * two methods must change together. Lists of nested objects are stored as a count followed by each
 * element's own parcel form, and optional numbers and the core info as a 0 or 1 flag followed by
 * the value.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.GroupEventType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The lists default to empty and the conversation id to an empty string, so only the core info and
 * the three numbers can be null.
 */
data class FrontierPushData(
    @SerializedName("push_type")
    val pushType: GroupEventType = GroupEventType.GroupUnknown,
    @SerializedName("group_names")
    val groupNames: List<String> = emptyList(),
    @SerializedName("imcloud_conversation_id")
    val imcloudConversationId: String = "",
    @SerializedName("messages")
    val messages: List<MessageBody> = emptyList(),
    @SerializedName("core_info")
    val coreInfo: ConversationCoreInfo? = null,
    @SerializedName("participants")
    val participants: List<ConversationParticipantInfo> = emptyList(),
    @SerializedName("total_conversation_count")
    val totalConversationCount: Int? = null,
    @SerializedName("conversation_cursor")
    val conversationCursor: Long? = null,
    @SerializedName("conversation_list_pre_max_cursor")
    val conversationListPreMaxCursor: Long? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The event type is stored by name. Reading uses GroupEventType.valueOf, which throws on a
        // name that matches no constant.
        parcel.writeString(pushType.name)
        parcel.writeStringList(groupNames)
        parcel.writeString(imcloudConversationId)
        // The count comes first so the reader knows how many elements follow. For two messages,
        // the parcel holds 2 and then the two message bodies back to back.
        parcel.writeInt(messages.size)
        messages.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Uses the same presence flag scheme as the three numbers below: a single 0 for null, or 1
        // followed by the value.
        if (coreInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coreInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(participants.size)
        participants.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (totalConversationCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalConversationCount)
        }
        if (conversationCursor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a cursor of 5 is written as the int 1 and then the long 5, while a null
            // cursor is a single int 0.
            parcel.writeLong(conversationCursor)
        }
        if (conversationListPreMaxCursor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(conversationListPreMaxCursor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object FrontierPushDataCreator : Parcelable.Creator<FrontierPushData> {
        // Static field required by the Parcelable protocol
        @JvmField
        val CREATOR: Parcelable.Creator<FrontierPushData> = this

        override fun createFromParcel(parcel: Parcel): FrontierPushData {
            // Each read must match the write order above. Reading even one value out of step
            // misreads every later value.
            val pushType = GroupEventType.valueOf(parcel.readString()!!)
            val groupNames = parcel.createStringArrayList()!!
            val imcloudConversationId = parcel.readString()!!
            val messageSize = parcel.readInt()
            // The list is sized from the stored count. Each element is built by its type's
            // CREATOR, which has to consume exactly what that type's writeToParcel wrote, or the
            // reads that follow drift.
            val messages = ArrayList<MessageBody>(messageSize)
            repeat(messageSize) {
                messages.add(MessageBody.CREATOR.createFromParcel(parcel))
            }
            val coreInfo = if (parcel.readInt() == 0) {
                null
            } else {
                ConversationCoreInfo.CREATOR.createFromParcel(parcel)
            }
            val participantsSize = parcel.readInt()
            val participants = ArrayList<ConversationParticipantInfo>(participantsSize)
            repeat(participantsSize) {
                participants.add(ConversationParticipantInfo.CREATOR.createFromParcel(parcel))
            }
            // Checks the flag before reading the value; with a flag of 0 nothing more is read for
            // this field.
            val totalConversationCount = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val conversationCursor = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val conversationListPreMaxCursor = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            // Named arguments keep this mapping independent of the constructor's parameter order,
            // but the reads above must still follow the parcel order.
            return FrontierPushData(
                pushType = pushType,
                groupNames = groupNames,
                imcloudConversationId = imcloudConversationId,
                messages = messages,
                coreInfo = coreInfo,
                participants = participants,
                totalConversationCount = totalConversationCount,
                conversationCursor = conversationCursor,
                conversationListPreMaxCursor = conversationListPreMaxCursor,
            )
        }

        override fun newArray(size: Int): Array<FrontierPushData?> {
            return arrayOfNulls(size)
        }
    }
}
