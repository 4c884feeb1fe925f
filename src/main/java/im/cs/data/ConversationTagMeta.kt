/*
 * Holds one conversation tag definition: id, name, level, creation time, deletion state, parent id
 * and shop ownership. It is filled from JSON by Gson and carried through parcels. Every field is
 * non-null with a default, so the parcel has no presence flags. Strings, enum names, a long and a
 * 0/1 int go in a fixed order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.DeletionState
import app.chat.model2.Rank
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConversationTagMeta(
    /**
     * 标签id
     */
    @SerializedName("id") private val id: String = "",

    /**
     * 标签名
     */
    @SerializedName("name") private val name: String = "",

    /**
     * 层级
     */
    @SerializedName("level") private val level: Rank = Rank.First,

    /**
     * 创建时间
     */
    @SerializedName("create_time") private val createTime: Long = 0,

    /**
     * 状态
     */
    @SerializedName("status") private val status: DeletionState = DeletionState.Available,

    /**
     * 父节点 id
     */
    @SerializedName("parent_id") private val parentId: String = "",

    /**
     * 是否为店铺标签
     */
    @SerializedName("is_shop_tag") private val isShopTag: Boolean = false,

    /**
     * 店铺 im id
     */
    @SerializedName("im_user_id") private val imUserId: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(level.name)
        dest.writeLong(createTime)
        dest.writeString(status.name)
        dest.writeString(parentId)
        // The shop flag is stored as 1 or 0 and read back as true for any non-zero int.
        dest.writeInt(if (isShopTag) 1 else 0)
        dest.writeString(imUserId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationTagMeta> = TagMetaCreator()
    }

    class TagMetaCreator : Parcelable.Creator<ConversationTagMeta> {
        override fun createFromParcel(source: Parcel): ConversationTagMeta {
            // Arguments are positional and Kotlin evaluates them left to right, so the reads must
            // follow the exact write order of writeToParcel. Each string is forced with !!, and
            // Rank or DeletionState valueOf throws on a name that is not a constant.
            return ConversationTagMeta(
                source.readString()!!, source.readString()!!, Rank.valueOf(source.readString()!!),
                source.readLong(), DeletionState.valueOf(source.readString()!!),
                source.readString()!!, source.readInt() != 0, source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConversationTagMeta?> {
            return arrayOfNulls(size)
        }
    }

}
