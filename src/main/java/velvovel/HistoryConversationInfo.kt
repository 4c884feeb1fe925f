/*
 * Holds one history conversation, mapped from JSON by Gson through the serialized names, and
 * parcels it for passing between Android components. writeToParcel writes the fields in
 * declaration order and HistoryConversationInfoCreator reads them back in that same order, so the
 * two must always change together. The nullable tag and the Boolean carry a presence flag int,
 * while the nullable strings rely on Parcel's own null handling.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import api_model.HistoryMsg
import java.io.Serializable
import com.google.gson.annotations.SerializedName

//会话信息
data class HistoryConversationInfo(
    //会话信息的唯一标识
    @SerializedName("pigeonCid")
    private val pigeonCid: String = "",
    /** User UID */
    @SerializedName("pigeonUid")
    private val pigeonUid: String = "",
    @SerializedName("pigeonShopId")
    /** Merchant ID */
    private val pigeonShopId: String = "",
    @SerializedName("updateTime")
    /**
     * 会话最近更新时间
     */
    private val updateTime: Long = 0L,

    /**
     * 会话短id
     */
    @SerializedName("conversationShortId")
    private val conversationShortId: String = "",

    /**
     * 最后一条消息
     */
    @SerializedName("lastHistoryMsg")
    private val lastHistoryMsg: HistoryMsg,

    /**
     * 用户基础信息，部分会话类型没有
     */
    @SerializedName("userNick")
    private val userNick: String? = null,
    @SerializedName("userAvatar")
    private val userAvatar: String? = null,
    @SerializedName("userUniqueId")
    private val userUniqueId: String? = null,
    /** Star mark */
    @SerializedName("isStar")
    private val isStar: Boolean? = null,
    /** Custom tag */
    @SerializedName("tagInfo")
    private val tagInfo: ConversationTag? = null
) : Parcelable, Serializable {
    fun getPigeonCid(): String = pigeonCid
    fun getPigeonUid(): String = pigeonUid
    fun getPigeonShopId(): String = pigeonShopId
    fun getUpdateTime(): Long = updateTime
    fun getConversationShortId(): String = conversationShortId
    fun getLastHistoryMsg(): HistoryMsg = lastHistoryMsg

    /**
     * Optional and may be null. 用户昵称
     * @return 用户昵称 String?
     */
    fun getUserNick(): String? = userNick

    /**
     * Optional and may be null. 用户头像地址
     * @return 用户头像地址 String?
     */
    fun getUserAvatar(): String? = userAvatar

    /**
     * Optional and may be null. 是否星标
     * @return 是否星标
     */
    fun getIsStar(): Boolean? = isStar

    /**
     * Optional and may be null. 标签
     * @return ConversationTag?
     */
    fun getTagInfo(): ConversationTag? = tagInfo

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryConversationInfo> = HistoryConversationInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(pigeonCid)
            writeString(pigeonUid)
            writeString(pigeonShopId)
            writeLong(updateTime)
            writeString(conversationShortId)
            // The message writes itself into the same parcel at this point, so createFromParcel
            // must call HistoryMsg.CREATOR at the matching position, right after
            // conversationShortId.
            lastHistoryMsg.writeToParcel(this, flags)
            writeString(userNick)
            writeString(userAvatar)
            writeString(userUniqueId)
            // A Boolean? takes two ints, a presence flag and then the value: null writes only 0,
            // false writes 1 then 0, and true writes 1 then 1.
            if (isStar == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isStar) 1 else 0)
            }
            // Same presence flag for the tag; when it is 0 nothing else follows, so the reader
            // must not call the tag creator in that case.
            if (tagInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                tagInfo.writeToParcel(this, flags)
            }
        }
    }

    class HistoryConversationInfoCreator : Parcelable.Creator<HistoryConversationInfo> {
        /**
         * Kotlin evaluates these arguments left to right, which reproduces the write order; the
         * first strings use !! because writeToParcel wrote them from non-null properties.
         */
        override fun createFromParcel(parcel: Parcel): HistoryConversationInfo = HistoryConversationInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            HistoryMsg.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ConversationTag.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<HistoryConversationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
