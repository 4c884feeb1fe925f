/*
 * Holds a conversation's core metadata, with every field optional, filled by Gson from JSON and
 * passed as a Parcelable. Strings are written directly. Nullable Int, Boolean and enum fields are
 * written with a presence int before them: 1 followed by the value, or a lone 0 for null.
 * createFromParcel reads that marker first to decide whether a value follows. The ext map is
 * written as its size followed by key/value pairs, and every write has a matching read at the same
 * position, so the two methods must change together.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.BlockStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConversationCoreInfo(
    @SerializedName("conversation_id")
    val conversationId: String? = null,
    @SerializedName("conversation_short_id")
    val conversationShortId: String? = null,
    @SerializedName("conversation_type")
    val conversationType: Int? = null,
    @SerializedName("info_version")
    val infoVersion: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("inbox_type")
    val inboxType: Int? = null,
    @SerializedName("notice")
    val notice: String? = null,
    @SerializedName("ext")
    val ext: Map<String, String> = emptyMap(),
    @SerializedName("owner")
    val owner: String? = null,
    @SerializedName("sec_owner")
    val secOwner: String? = null,
    @SerializedName("block_status")
    val blockStatus: BlockStatus? = null,
    @SerializedName("block_normal_only")
    val blockNormalOnly: Boolean? = null,
    @SerializedName("mode")
    val mode: Int? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(this@ConversationCoreInfo.conversationId)
        writeString(this@ConversationCoreInfo.conversationShortId)
        // Presence marker: for conversationType = 5 the parcel receives 1 and then 5. For null it
        // receives only 0, and the reader returns null without reading a second int.
        conversationType?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(this@ConversationCoreInfo.infoVersion)
        writeString(this@ConversationCoreInfo.name)
        writeString(this@ConversationCoreInfo.desc)
        writeString(this@ConversationCoreInfo.icon)
        inboxType?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(this@ConversationCoreInfo.notice)

        // The size goes first so the reader knows how many pairs follow; for example, mapOf("a" to
        // "x") is written as 1, "a", "x".
        writeInt(ext.size)
        ext.forEach { (key, value) ->
            writeString(key)
            writeString(value)
        }

        writeString(owner)
        writeString(secOwner)
        // The enum is stored by its constant name and restored with BlockStatus.valueOf, which
        // throws IllegalArgumentException if the name matches no constant.
        blockStatus?.let { writeInt(1); writeString(it.name) } ?: writeInt(0)
        // The Boolean sits inside the marker scheme: true is written as 1,1, false as 1,0 and null
        // as a lone 0.
        blockNormalOnly?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
        mode?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ConversationCoreInfo> {
        override fun createFromParcel(parcel: Parcel): ConversationCoreInfo = ConversationCoreInfo(
            conversationId = parcel.readString(),
            conversationShortId = parcel.readString(),
            conversationType = if (parcel.readInt() != 0) parcel.readInt() else null,
            infoVersion = parcel.readString(),
            name = parcel.readString(),
            desc = parcel.readString(),
            icon = parcel.readString(),
            inboxType = if (parcel.readInt() != 0) parcel.readInt() else null,
            notice = parcel.readString(),
            ext = run {
                // This is the count written by writeToParcel; it also serves as the
                // LinkedHashMap's initial capacity.
                val size = parcel.readInt()
                // Keys and values are stored exactly as read from the parcel
                val map = LinkedHashMap<String?, String?>(size)
                // Each key is read before its value, matching the write order, and LinkedHashMap
                // keeps the pairs in insertion order; a repeated key would replace the earlier
                // value.
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    map[key] = value
                }
                // Generic types are erased at runtime, so this cast only changes the static type;
                // no entry is checked or copied.
                @Suppress("UNCHECKED_CAST")
                map as Map<String, String>
            },
            owner = parcel.readString(),
            secOwner = parcel.readString(),
            blockStatus = if (parcel.readInt() != 0) BlockStatus.valueOf(parcel.readString()!!) else null,
            blockNormalOnly = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            mode = if (parcel.readInt() != 0) parcel.readInt() else null
        )
        override fun newArray(size: Int): Array<ConversationCoreInfo?> = arrayOfNulls(size)
    }
}
