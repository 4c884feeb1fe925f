/*
 * Holds one participant of a conversation: ids, role, alias, block state, block end time and extra
 * key-value data. It is filled from JSON by Gson and carried through Android parcels.
 * writeToParcel and ParticipantInfoCreator.createFromParcel share one fixed field order. Nullable
 * strings go straight through Parcel's null-aware string calls, while nullable numbers and the
 * enum sit behind a 0/1 presence int.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.BlockStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 会话参与者信息
 */
data class ConversationParticipantInfo(
    /**
     * 用户id
     */
    @SerializedName("user_id") private val userId: String? = null,

    /**
     * 消息索引
     */
    @SerializedName("sort_order") private val sortOrder: Long? = null,

    /**
     * 角色id
     */
    @SerializedName("role") private val role: Int? = null,

    /**
     * 别名
     */
    @SerializedName("alias") private val alias: String? = null,

    /**
     * 安全uid
     */
    @SerializedName("sec_uid") private val secUid: String? = null,

    /**
     * 黑名单状态
     */
    @SerializedName("blocked") private val blocked: BlockStatus? = null,

    /**
     * 结束黑名单时间
     */
    @SerializedName("left_block_time") private val leftBlockTime: Long? = null,

    /**
     * 额外参与者信息
     */
    @SerializedName("extra") private val extra: Map<String, String?> = mapOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so userId, alias and secUid need no
        // presence flag.
        dest.writeString(userId)
        if (sortOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(sortOrder)
        }
        if (role == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(role)
        }
        dest.writeString(alias)
        dest.writeString(secUid)
        if (blocked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The block status is stored by enum name and restored with BlockStatus.valueOf, which
            // throws on a name that is not a constant.
            dest.writeString(blocked.name)
        }
        if (leftBlockTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(leftBlockTime)
        }
        // The map is written as its size followed by alternating key and value strings, so two
        // entries become 2, key1, value1, key2, value2, and an empty map writes only 0.
        dest.writeInt(extra.size)
        extra.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationParticipantInfo> = ParticipantInfoCreator()
    }

    class ParticipantInfoCreator : Parcelable.Creator<ConversationParticipantInfo> {
        override fun createFromParcel(source: Parcel): ConversationParticipantInfo {
            val userId = source.readString()
            val sortOrder = if (source.readInt() == 0) null else source.readLong()
            val role = if (source.readInt() == 0) null else source.readInt()
            val alias = source.readString()
            val secUid = source.readString()
            val blocked =
                if (source.readInt() == 0) null else BlockStatus.valueOf(source.readString()!!)
            val leftBlockTime = if (source.readInt() == 0) null else source.readLong()
            // extraSize drives the loop, so a size of 0 yields an empty mutable map.
            val extraSize = source.readInt()
            val extra = mutableMapOf<String, String?>()
            for (i in 0 until extraSize) {
                // Kotlin evaluates the index before the assigned value, so the key string is read
                // before its value, matching the write order. A null key fails the !!, while null
                // values are kept in the map.
                extra[source.readString()!!] = source.readString()
            }
            return ConversationParticipantInfo(
                userId = userId,
                sortOrder = sortOrder,
                role = role,
                alias = alias,
                secUid = secUid,
                blocked = blocked,
                leftBlockTime = leftBlockTime,
                extra = extra
            )
        }

        override fun newArray(size: Int): Array<ConversationParticipantInfo?> {
            return arrayOfNulls(size)
        }
    }
}
