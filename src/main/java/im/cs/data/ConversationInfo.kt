/*
 * Summarizes one conversation for a listing: the ids, update time, last message, buyer display
 * data, star flag, open state and tag. Gson fills it from JSON, and it is passed as a Parcelable.
 * writeToParcel writes the scalar fields directly and hands lastMsg and tagInfo to their own
 * writeToParcel, so their data sits inline in the same parcel. createFromParcel reads those values
 * back through HistoryMessage.CREATOR and ConversationTag.CREATOR at the same positions.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.OpenState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConversationInfo(
    @SerializedName("im_customer_service_id")
    val imCustomerServiceId: String,
    @SerializedName("im_shop_id")
    val imShopId: String,
    @SerializedName("im_buyer_id")
    val imBuyerId: String,
    @SerializedName("update_time")
    val updateTime: Long,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("last_msg")
    val lastMsg: HistoryMessage,
    @SerializedName("buyer_nick_name")
    val buyerNickName: String?,
    @SerializedName("buyer_avatar")
    val buyerAvatar: String?,
    @SerializedName("is_star")
    val isStar: Boolean?,
    @SerializedName("status")
    val status: OpenState?,
    @SerializedName("tag_info")
    val tagInfo: ConversationTag?
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@ConversationInfo.imCustomerServiceId)
        writeString(this@ConversationInfo.imShopId)
        writeString(this@ConversationInfo.imBuyerId)
        // updateTime is written with writeLong and read with readLong; if one side changed its
        // width, every later read would be misaligned.
        writeLong(this@ConversationInfo.updateTime)
        writeString(this@ConversationInfo.conversationId)
        // lastMsg is non-null, so it has no presence marker and is read unconditionally. Its own
        // fields fill the parcel between conversationId and buyerNickName.
        this@ConversationInfo.lastMsg.writeToParcel(this, flags)
        writeString(this@ConversationInfo.buyerNickName)
        writeString(this@ConversationInfo.buyerAvatar)
        // isStar is written as a lone 0 for null, 1,1 for true and 1,0 for false; the reader
        // checks the first int before reading the second.
        isStar?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
        // The open state is stored by its constant name and restored with OpenState.valueOf, which
        // throws IllegalArgumentException for a name with no matching constant.
        status?.let { writeInt(1); writeString(it.name) } ?: writeInt(0)
        // The tag's fields follow only after a 1 marker; the reader checks that marker before
        // calling ConversationTag.CREATOR, so a null tag takes up a single int.
        tagInfo?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ConversationInfo> {
        override fun createFromParcel(parcel: Parcel): ConversationInfo = ConversationInfo(
            imCustomerServiceId = parcel.readString()!!,
            imShopId = parcel.readString()!!,
            imBuyerId = parcel.readString()!!,
            updateTime = parcel.readLong(),
            conversationId = parcel.readString()!!,
            lastMsg = HistoryMessage.CREATOR.createFromParcel(parcel),
            buyerNickName = parcel.readString(),
            buyerAvatar = parcel.readString(),
            isStar = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            status = if (parcel.readInt() != 0) OpenState.valueOf(parcel.readString()!!) else null,
            tagInfo = if (parcel.readInt() != 0) ConversationTag.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<ConversationInfo?> = arrayOfNulls(size)
    }
}
