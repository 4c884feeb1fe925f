/*
 * Holds one page of customer service conversations along with its page number, page size and
 * total, as read by Gson and passed through a Parcel. Each of the three nullable Long fields uses
 * an int 0/1 presence flag followed by a long value. The ConversationInfo list is written as a
 * count followed by each item's parcel data. createFromParcel reads in the same order, so both
 * methods must change together.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.ConversationInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListCustomerServiceConversationRespData(
    /**
     * 请求的页数 / 当前页数
     */
    @SerializedName("page")
    val page: Long? = null,
    /**
     * 请求的每页数量
     */
    @SerializedName("size")
    val size: Long? = null,
    /**
     * 合计数量
     */
    @SerializedName("total")
    val total: Long? = null,
    /**
     * 会话信息列表
     */
    @SerializedName("conversation_infos")
    val conversationInfos: List<ConversationInfo> = listOf()
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Page 2 writes int 1 and then long 2, while a null page writes only int 0.
        if (page == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(page)
        }
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(size)
        }
        if (total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(total)
        }
        dest.writeInt(conversationInfos.size)
        for (item in conversationInfos) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ListCustomerServiceConversationRespData> {
        override fun createFromParcel(source: Parcel): ListCustomerServiceConversationRespData {
            // The flag is an int but the value is a long, matching writeInt then writeLong on the
            // write side.
            val page = if (source.readInt() == 0) null else source.readLong()
            val size = if (source.readInt() == 0) null else source.readLong()
            val total = if (source.readInt() == 0) null else source.readLong()
            // Each ConversationInfo reads its own fields from the shared Parcel position, so items
            // must be read in the order they were written.
            val conversationInfosLength = source.readInt()
            val conversationInfos = mutableListOf<ConversationInfo>()
            for (index in 0 until conversationInfosLength) {
                conversationInfos.add(ConversationInfo.createFromParcel(source))
            }
            return ListCustomerServiceConversationRespData(
                page = page,
                size = size,
                total = total,
                conversationInfos = conversationInfos
            )
        }

        override fun newArray(size: Int): Array<ListCustomerServiceConversationRespData?> {
            return arrayOfNulls(size)
        }
    }
}
