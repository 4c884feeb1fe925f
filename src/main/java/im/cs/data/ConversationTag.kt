/*
 * Describes a conversation tag through a system-tag flag, an optional system label, an optional
 * custom name and a list of SystemTagInfo entries, and parcels it for Android.
 * ConversationMetaInfo nests this object inside its own parcel. The write order here and the read
 * order in TagCreator must stay aligned, or the outer object's later fields read the wrong data.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ConversationLabel
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 会话标签
 */
data class ConversationTag(
    /**
     * 是否为系统标签
     */
    @SerializedName("is_system_tag") val isSystemTag: Boolean = false,

    /**
     * 系统标签
     */
    @SerializedName("system_tag") val systemTag: ConversationLabel? = null,

    /**
     * 自定义标签名
     */
    @SerializedName("tag_name") val tagName: String? = null,

    /**
     * 系统标签列表
     */
    @SerializedName("system_tags") val systemTags: List<SystemTagInfo> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The non-null Boolean needs no presence flag and is stored as 1 or 0, and reading treats
        // any non-zero int as true.
        dest.writeInt(if (isSystemTag) 1 else 0)
        if (systemTag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(systemTag.name)
        }
        dest.writeString(tagName)
        // Each SystemTagInfo writes its own fields after the count, and TagCreator reads them back
        // one by one with SystemTagInfo.CREATOR. The count must therefore equal the number of
        // entries written.
        dest.writeInt(systemTags.size)
        systemTags.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationTag> = TagCreator()
    }

    class TagCreator : Parcelable.Creator<ConversationTag> {
        override fun createFromParcel(source: Parcel): ConversationTag {
            val isSystemTag = source.readInt() != 0
            val systemTag =
                if (source.readInt() == 0) null else ConversationLabel.valueOf(source.readString()!!)
            val tagName = source.readString()
            val systemTagsSize = source.readInt()
            val systemTags = mutableListOf<SystemTagInfo>()
            for (i in 0 until systemTagsSize) {
                systemTags.add(SystemTagInfo.CREATOR.createFromParcel(source))
            }
            return ConversationTag(
                isSystemTag = isSystemTag,
                systemTag = systemTag,
                tagName = tagName,
                systemTags = systemTags
            )
        }

        override fun newArray(size: Int): Array<ConversationTag?> {
            return arrayOfNulls(size)
        }

    }
}
