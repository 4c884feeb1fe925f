/*
 * Carries one page of unread conversation data: a cursor, a more-data flag, a delay, an initial
 * request size and a total count. Gson fills it from JSON, and it is passed through a Parcel.
 * Every nullable field is written as a 0/1 presence flag followed by its value. The
 * CustomConversationInfo list is written as a count followed by each item's own parcel data.
 * createFromParcel consumes everything in the same sequence, so the two methods must be edited
 * together.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.CustomConversationInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListConversationRespData(
    /**
     * 游标
     */
    @SerializedName("cursor")
    val cursor: Long? = null,
    /**
     * 是否有更多的未分配用户
     */
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
    /**
     * 等待用户的时间(单位s)
     */
    @SerializedName("delay_seconds")
    val delaySeconds: Int? = null,
    /**
     * 用户初始化时, 会话列表初始化请求一次的数量
     */
    @SerializedName("init_data_size")
    val initDataSize: Int? = null,
    /**
     * 总共未读会话列表的数量
     */
    @SerializedName("total_count")
    val totalCount: Int? = null,
    /**
     * 未读会话信息列表
     */
    @SerializedName("conversation_infos")
    val conversationInfos: List<CustomConversationInfo> = listOf()
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // cursor is a Long, so writeLong here pairs with readLong in createFromParcel; using an
        // int on either side would misalign every field after it.
        if (cursor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(cursor)
        }
        if (hasMore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After the presence flag, the Boolean is stored as an int, with true as 1 and false
            // as 0.
            dest.writeInt(if (hasMore == true) 1 else 0)
        }
        if (delaySeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(delaySeconds)
        }
        if (initDataSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(initDataSize)
        }
        if (totalCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalCount)
        }
        dest.writeInt(conversationInfos.size)
        for (item in conversationInfos) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ListConversationRespData> {
        override fun createFromParcel(source: Parcel): ListConversationRespData {
            val cursor = if (source.readInt() == 0) null else source.readLong()
            // Any nonzero stored int maps back to true, so false round-trips because the writer
            // uses 0.
            val hasMore = if (source.readInt() == 0) null else source.readInt() != 0
            val delaySeconds = if (source.readInt() == 0) null else source.readInt()
            val initDataSize = if (source.readInt() == 0) null else source.readInt()
            val totalCount = if (source.readInt() == 0) null else source.readInt()
            val customConversationInfos = mutableListOf<CustomConversationInfo>()
            // The count is read once, when the range is built and before any item is read, so it
            // is consumed at the right position.
            for (index in 0 until source.readInt()) {
                customConversationInfos.add(CustomConversationInfo.CREATOR.createFromParcel(source))
            }
            return ListConversationRespData(
                cursor = cursor,
                hasMore = hasMore,
                delaySeconds = delaySeconds,
                initDataSize = initDataSize,
                totalCount = totalCount,
                conversationInfos = customConversationInfos
            )
        }

        override fun newArray(size: Int): Array<ListConversationRespData?> {
            return arrayOfNulls(size)
        }

    }
}
