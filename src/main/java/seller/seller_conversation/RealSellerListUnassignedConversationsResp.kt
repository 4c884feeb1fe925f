/*
 * Holds one page of unassigned conversations plus an optional cursor. Gson fills it from JSON by
 * the serialized names, and Android moves it between components as a Parcel. writeToParcel and the
 * nested creator must agree on one layout: an int count, then each UnassignedConversationInfo in
 * its own layout, then a 0/1 flag followed by the cursor long when the flag is 1. CREATOR is the
 * static field that Parcelable requires for rebuilding the object.
 */
package seller.seller_conversation

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class RealSellerListUnassignedConversationsResp(
    @SerializedName("conversationList") private val conversationList: List<UnassignedConversationInfo> = listOf(),
    @SerializedName("cursor") private val cursor: Long? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0

    /**
     * The list compares element by element through UnassignedConversationInfo.equals, and two null
     * cursors count as equal.
     */
    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is RealSellerListUnassignedConversationsResp) return false
        if (conversationList != other.conversationList) return false
        if (cursor != other.cursor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = conversationList.hashCode()
        // A null cursor adds 0, so a page with no cursor still hashes stably.
        result = 31 * result + (cursor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RealSellerListUnassignedConversationsResp(conversationList=$conversationList, cursor=$cursor)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many elements to read, and an empty list
        // writes only 0.
        parcel.writeInt(conversationList.size)
        for (element in conversationList) {
            element.writeToParcel(parcel, flags)
        }
        // Parcel has no nullable long, so a flag marks presence: cursor 42 writes 1 then 42, and
        // null writes only 0.
        if (cursor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(cursor)
        }
    }

    class UnassignedConversationsRespCreator : Parcelable.Creator<RealSellerListUnassignedConversationsResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerListUnassignedConversationsResp {
            val conversationList: List<UnassignedConversationInfo>
            val cursor: Long?
            val conversationListSize = parcel.readInt()
            val conversationListArray = ArrayList<UnassignedConversationInfo>(conversationListSize)
            for (i in 0 until conversationListSize) {
                conversationListArray.add(UnassignedConversationInfo.CREATOR.createFromParcel(parcel))
            }
            conversationList = conversationListArray
            // Any flag other than 0 means a long follows, matching the 1 written by writeToParcel.
            cursor = if (parcel.readInt() == 0) null else parcel.readLong()

            return RealSellerListUnassignedConversationsResp(conversationList, cursor)
        }

        override fun newArray(size: Int): Array<RealSellerListUnassignedConversationsResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerListUnassignedConversationsResp> = UnassignedConversationsRespCreator()
    }
}
