/*
 * Represents one page of unassigned conversations: the conversation list, an optional cursor and
 * an optional flag for more pages, all mapped from JSON and packed into a Parcel. The list goes
 * first as a count plus its items. Then cursor and hasMore are each written as an int presence
 * flag followed by the value. The creator reads these in exactly that order. The cursor's value is
 * a long while its flag is an int, so both sides must keep the two widths paired.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.ConversationInfo
import java.io.Serializable

data class ListUnassignedConversationsRespData(
    @field:SerializedName("conversation_infos")
    val conversationInfos: List<ConversationInfo> = emptyList(),
    @field:SerializedName("cursor")
    val cursor: Long? = null,
    @field:SerializedName("has_more")
    val hasMore: Boolean? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.conversationInfos.let {
            parcel.writeInt(this.conversationInfos.size)
            for (value in this.conversationInfos) {
                value.writeToParcel(parcel, flags)
            }
        }
        // Nullable fields are written as a presence flag followed by the value
        this.cursor?.let {
            parcel.writeInt(1)
            // A cursor of 42 writes int 1 and then long 42; a null cursor writes only int 0.
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        this.hasMore?.let {
            parcel.writeInt(1)
            // Booleans travel as ints: true gives 1 then 1, false gives 1 then 0, and null gives a
            // single 0.
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ListUnassignedConversationsRespDataCreator : Parcelable.Creator<ListUnassignedConversationsRespData> {
        override fun createFromParcel(parcel: Parcel): ListUnassignedConversationsRespData {
            val conversationInfos = ArrayList<ConversationInfo>()
            var size: Int
            size = parcel.readInt()
            for (i in 0 until size) {
                conversationInfos.add(ConversationInfo.CREATOR.createFromParcel(parcel))
            }
            val cursor = run {
                var value: Long?
                if (parcel.readInt() == 0) {
                    value = null
                } else {
                    value = parcel.readLong()
                }
                value
            }
            val hasMore = run {
                var value: Boolean?
                if (parcel.readInt() == 0) {
                    value = null
                } else {
                    // Any nonzero int reads back as true, which matches the 1 written for true.
                    value = parcel.readInt() != 0
                }
                value
            }

            return ListUnassignedConversationsRespData(
                conversationInfos = conversationInfos,
                cursor = cursor,
                hasMore = hasMore
            )
        }

        override fun newArray(size: Int): Array<ListUnassignedConversationsRespData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListUnassignedConversationsRespData> = ListUnassignedConversationsRespDataCreator()
    }
}
