/*
 * Holds one conversation entry in the unassigned list: three id strings, an update time, a short
 * id, the last message and an optional tag. writeToParcel emits strings and longs in a fixed
 * order. It then writes the HistoryMsg inline and the ConversationTag behind a presence flag. The
 * nested creator reads everything back in the same order.
 * RealSellerListUnassignedConversationsResp calls this creator once per list element, so any
 * layout mismatch here shifts every later element. equals and hashCode cover all seven fields.
 */
package seller.seller_conversation

import android.os.Parcel
import android.os.Parcelable
import api_model.HistoryMsg
import java.io.Serializable
import velvovel.ConversationTag
import com.google.gson.annotations.SerializedName

class UnassignedConversationInfo(
    @SerializedName("pigeonCid") val pigeonCid: String,
    @SerializedName("pigeonUid") val pigeonUid: String,
    @SerializedName("pigeonShopId") val pigeonShopId: String,
    @SerializedName("updateTime") val updateTime: Long,
    @SerializedName("conversationShortId") val conversationShortId: String,
    @SerializedName("lastMsg") val lastMsg: HistoryMsg,
    @SerializedName("tagInfo") val tagInfo: ConversationTag?
) : Parcelable, Serializable {
    override fun describeContents() = 0

    /**
     * lastMsg and tagInfo compare through their own equals, and two null tags count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnassignedConversationInfo) return false
        if (pigeonCid != other.pigeonCid) return false
        if (pigeonUid != other.pigeonUid) return false
        if (pigeonShopId != other.pigeonShopId) return false
        if (updateTime != other.updateTime) return false
        if (conversationShortId != other.conversationShortId) return false
        if (lastMsg != other.lastMsg) return false
        if (tagInfo != other.tagInfo) return false

        return true
    }

    /**
     * Each field is folded into the running result times 31 in declaration order, and a null tag
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = pigeonCid.hashCode()
        result = 31 * result + pigeonUid.hashCode()
        result = 31 * result + pigeonShopId.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + conversationShortId.hashCode()
        result = 31 * result + lastMsg.hashCode()
        result = 31 * result + (tagInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnassignedConversationInfo(pigeonCid=$pigeonCid, pigeonUid=$pigeonUid, pigeonShopId=$pigeonShopId, updateTime=$updateTime, conversationShortId=$conversationShortId, lastMsg=$lastMsg, tagInfo=$tagInfo)"
    }

    /**
     * This field order is the wire contract: any change must be mirrored in createFromParcel, or
     * every later read goes out of step, including reads for the next list element.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonCid)
        parcel.writeString(pigeonUid)
        parcel.writeString(pigeonShopId)
        parcel.writeLong(updateTime)
        parcel.writeString(conversationShortId)
        // lastMsg is non-null, so it is written inline without a flag, in the position that
        // createFromParcel expects it.
        lastMsg.writeToParcel(parcel, flags)
        // A flag int marks whether a tag follows: 0 for null, or 1 followed by the tag's own
        // layout.
        if (tagInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tagInfo.writeToParcel(parcel, flags)
        }
    }

    class UnassignedConversationInfoCreator : Parcelable.Creator<UnassignedConversationInfo> {
        override fun createFromParcel(parcel: Parcel): UnassignedConversationInfo {
            val pigeonCid: String
            val pigeonUid: String
            val pigeonShopId: String
            val updateTime: Long
            val conversationShortId: String
            val lastMsg: HistoryMsg
            val tagInfo: ConversationTag?
            pigeonCid = parcel.readString()!!
            pigeonUid = parcel.readString()!!
            pigeonShopId = parcel.readString()!!
            updateTime = parcel.readLong()
            conversationShortId = parcel.readString()!!
            // HistoryMsg is read from the same position it was written, between
            // conversationShortId and the tag flag.
            lastMsg = HistoryMsg.CREATOR.createFromParcel(parcel)
            // Only a flag of 0 yields null; any other value reads a ConversationTag.
            tagInfo = if (parcel.readInt() == 0) null else ConversationTag.CREATOR.createFromParcel(parcel)
            return UnassignedConversationInfo(pigeonCid, pigeonUid, pigeonShopId, updateTime, conversationShortId, lastMsg, tagInfo)
        }

        override fun newArray(size: Int): Array<UnassignedConversationInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field for Parcelable lookup.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UnassignedConversationInfo> = UnassignedConversationInfoCreator()
    }
}
