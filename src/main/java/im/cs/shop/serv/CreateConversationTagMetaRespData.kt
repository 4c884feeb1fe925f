/*
 * Holds a tag-creation result: a duplicate flag plus the optional newly created tag meta. It
 * parcels the tag meta by nesting ConversationTagMeta's own parcel data behind a presence marker.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import im.cs.data.ConversationTagMeta
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreateConversationTagMetaRespData(
    @SerializedName("is_duplicate")
    val isDuplicate: Boolean = false,

    @SerializedName("new_tag_meta")
    val newTagMeta: ConversationTagMeta? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isDuplicate) 1 else 0)
        // Presence marker: 1 followed by the tag meta, or 0 when absent
        newTagMeta?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
    }
    companion object CREATOR : Parcelable.Creator<CreateConversationTagMetaRespData> {
        override fun createFromParcel(parcel: Parcel): CreateConversationTagMetaRespData {
            val isDuplicate = parcel.readInt() != 0
            // The marker must be read before deciding whether to call ConversationTagMeta.CREATOR.
            // When a tag meta was written, its data follows the marker directly, so these reads
            // must match the write order.
            val newTagMeta =
                if (parcel.readInt() != 0) ConversationTagMeta.CREATOR.createFromParcel(parcel) else null
            return CreateConversationTagMetaRespData(isDuplicate, newTagMeta)
        }
        override fun newArray(size: Int) = arrayOfNulls<CreateConversationTagMetaRespData>(size)
    }
}
