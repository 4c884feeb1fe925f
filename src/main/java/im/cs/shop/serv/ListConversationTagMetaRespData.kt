/*
 * Wraps the conversation tag metadata list from a JSON response and moves it through a Parcel. The
 * list travels as a count followed by each ConversationTagMeta written with its own writeToParcel.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.ConversationTagMeta
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListConversationTagMetaRespData(
    /**
     * conversationTag 标签列表
     */
    @SerializedName("tag_meta_list")

    val tagMetaList: List<ConversationTagMeta> = listOf()
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first because the reader has no other way to know where the list ends.
        dest.writeInt(tagMetaList.size)
        for (item in tagMetaList) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ListConversationTagMetaRespData> {
        override fun createFromParcel(source: Parcel): ListConversationTagMetaRespData {
            // The count must be read before the items; a count of 0 yields an empty list without
            // reading further data.
            val tagsLength = source.readInt()
            val tags = mutableListOf<ConversationTagMeta>()
            for (index in 0 until tagsLength) {
                tags.add(ConversationTagMeta.CREATOR.createFromParcel(source))
            }
            return ListConversationTagMetaRespData(
                tagMetaList = tags
            )
        }

        override fun newArray(size: Int): Array<ListConversationTagMetaRespData?> {
            return arrayOfNulls(size)
        }
    }
}
