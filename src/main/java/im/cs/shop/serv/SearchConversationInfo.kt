/*
 * Holds one conversation record from a conversation search, read from snake_case JSON keys by Gson
 * and passed between Android components as a Parcelable. A parcel carries no field names, so
 * writeToParcel and createFromParcel must handle the fields in the same order and with the same
 * encoding. Adding, removing or reordering a field means changing both methods together. Nullable
 * tags and longs are preceded by an int flag, 0 for absent and 1 for present. Labels travel as a
 * count followed by one name string each.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.ConversationTag
import label.ConversationLabel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param buyerName 客户昵称
 * @param imBuyerId 买家im id
 * @param customerServiceName 客服/机器人昵称
 * @param imCustomerServiceId 客服/机器人im id
 * @param sponsor 会话发起人
 * @param createTime 创建时间
 * @param endTime 会话结束时间
 * @param firstReplyTime 首次回复时间
 * @param commentStars 客户满意度评分
 * @param commentTag 客户评价标签
 * @param cursor 游标
 * @param tagIdList 标签ID列表
 * @param tagInfo 会话标签信息
 * @param labels 会话标签
 * @param imcloudConversationId imcloud会话id
 * @param subConversationId 子会话ID
 * @param multipleRoundsAverageResponseTimeSeconds 平均响应时间(秒)
 */
data class SearchConversationInfo(
    @SerializedName("buyer_name")
    val buyerName: String = "",
    @SerializedName("im_buyer_id")
    val imBuyerId: String = "",
    @SerializedName("customer_service_name")
    val customerServiceName: String = "",
    @SerializedName("im_customer_service_id")
    val imCustomerServiceId: String = "",
    @SerializedName("sponsor")
    val sponsor: String = "",
    @SerializedName("create_time")
    val createTime: Long = 0L,
    @SerializedName("end_time")
    val endTime: Long = 0L,
    @SerializedName("first_reply_time")
    val firstReplyTime: Long = 0L,
    @SerializedName("comment_stars")
    val commentStars: String = "",
    @SerializedName("comment_tag")
    val commentTag: String = "",
    @SerializedName("cursor")
    val cursor: Long = 0L,
    @SerializedName("tag_id_list")
    val tagIdList: List<String> = emptyList(),
    @SerializedName("tag_info")
    val tagInfo: ConversationTag? = null,
    @SerializedName("labels")
    val labels: List<ConversationLabel> = emptyList(),
    @SerializedName("imcloud_conversation_id")
    val imcloudConversationId: String? = null,
    @SerializedName("sub_conversation_id")
    val subConversationId: String? = null,
    @SerializedName("multiple_rounds_average_response_time_seconds")
    val multipleRoundsAverageResponseTimeSeconds: Long? = null,
) : Parcelable, Serializable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Five strings, three longs, two strings, the cursor long and the tag id list come first,
     * matching the first twelve constructor arguments read back by createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buyerName)
        parcel.writeString(imBuyerId)
        parcel.writeString(customerServiceName)
        parcel.writeString(imCustomerServiceId)
        parcel.writeString(sponsor)
        parcel.writeLong(createTime)
        parcel.writeLong(endTime)
        parcel.writeLong(firstReplyTime)
        parcel.writeString(commentStars)
        parcel.writeString(commentTag)
        parcel.writeLong(cursor)
        parcel.writeStringList(tagIdList)
        // The reader checks this flag for 0 before calling ConversationTag.CREATOR, so the tag's
        // own data follows only when the flag is 1.
        parcel.writeInt(if (tagInfo == null) 0 else 1)
        tagInfo?.writeToParcel(parcel, flags)
        // Only each label's name is stored, and the reader rebuilds labels with
        // ConversationLabel.valueOf, so every name written must map back through valueOf; two
        // labels write 2 and then two strings.
        parcel.writeInt(labels.size)
        labels.forEach {
            parcel.writeString(it.name)
        }
        // These nullable strings are written directly, because writeString accepts null and
        // readString returns it, so no flag is needed.
        parcel.writeString(imcloudConversationId)
        parcel.writeString(subConversationId)
        // A parcel has no null encoding for a long, so a flag comes first: a null average writes
        // only 0, while 45 writes 1 and then 45.
        parcel.writeInt(if (multipleRoundsAverageResponseTimeSeconds == null) 0 else 1)
        multipleRoundsAverageResponseTimeSeconds?.let {
            parcel.writeLong(it)
        }
    }

    /**
     * Named CREATOR so the Android framework finds it when unparceling this class;
     * SearchConversationRespData also calls it directly for each list element.
     */
    companion object CREATOR : Parcelable.Creator<SearchConversationInfo> {
        /**
         * Arguments are positional and Kotlin evaluates them left to right, which keeps each read
         * in step with the matching write.
         */
        override fun createFromParcel(parcel: Parcel): SearchConversationInfo {
            return SearchConversationInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        ConversationTag.CREATOR.createFromParcel(parcel)
                    },
                    mutableListOf<ConversationLabel>().also{ labels ->
                        val labelCount = parcel.readInt()
                        // labelCount is the size written by writeToParcel; a count of 0 leaves the
                        // list empty.
                        repeat(labelCount) {
                            labels.add(ConversationLabel.valueOf(parcel.readString()!!))
                        }
                    },
                    parcel.readString(),
                    parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reached only when the flag was 1, so a long is read only if one was written.
                    parcel.readLong()
                },
            )
        }

        /**
         * Required by Parcelable.Creator to build typed arrays; every element starts as null.
         */
        override fun newArray(size: Int): Array<SearchConversationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
