/*
 * Holds a conversation's star flag, tag and buyer app, filled from JSON by Gson through the
 * serialized names, and written to and read from an Android Parcel. writeToParcel and
 * MetaInfoCreator.createFromParcel must visit the three fields in the same order. Each field sits
 * behind an int flag, where 0 means null and 1 means a value follows.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.VoiceProvider
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 会话元信息
 */
data class ConversationMetaInfo(
    /**
     * 是否被用户标记为重要会话
     */
    @SerializedName("is_star") val isStar: Boolean? = null,
    /**
     * 会话标签
     */
    @SerializedName("tag_info") val tagInfo: ConversationTag? = null,
    /**
     * buyer_app: 所属应用
     */
    @SerializedName("buyer_app") val buyerApp: VoiceProvider? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (isStar == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A non-null star is stored as a second int, so true becomes the pair 1, 1 and false
            // becomes 1, 0.
            dest.writeInt(if (isStar) 1 else 0)
        }
        if (tagInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested tag writes its fields inline here, so any change to ConversationTag's
            // parcel layout shifts where buyerApp is read.
            tagInfo.writeToParcel(dest, flags)
        }
        if (buyerApp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its constant name, and createFromParcel turns it back with
            // valueOf, which throws if the name is not a VoiceProvider constant.
            dest.writeString(buyerApp.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationMetaInfo> = MetaInfoCreator()
    }

    class MetaInfoCreator : Parcelable.Creator<ConversationMetaInfo> {
        override fun createFromParcel(source: Parcel): ConversationMetaInfo {
            val isStar = if (source.readInt() == 0) null else (source.readInt() != 0)
            val tagInfo =
                if (source.readInt() == 0) null else ConversationTag.CREATOR.createFromParcel(source)
            val buyerApp =
                if (source.readInt() == 0) null else VoiceProvider.valueOf(source.readString()!!)
            return ConversationMetaInfo(isStar, tagInfo, buyerApp)
        }

        override fun newArray(size: Int): Array<ConversationMetaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
