/*
 * Carries one chat message record in three forms: Gson maps it from JSON by the serialized names,
 * Android passes it between components as a Parcelable, and Java serialization can also write it.
 * writeToParcel flattens the twelve fields in a fixed order, and CREATOR reads them back in that
 * same order, so both lists must change together. The ext map travels as an entry count followed
 * by alternating key and value strings.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("conversationType")
    private val conversationType: Int = 0,

    @SerializedName("conversationId")
    private val conversationId: String = "",

    @SerializedName("conversationShortId")
    private val conversationShortId: String = "",

    @SerializedName("serverMessageId")
    private val serverMessageId: Long = 0,

    @SerializedName("msgType")
    private val msgType: Int = 0,

    @SerializedName("content")
    private val content: String = "",

    @SerializedName("ext")
    private val ext: Map<String, String> = emptyMap(),

    @SerializedName("version")
    private val version: Long = 0,

    @SerializedName("status")
    private val status: Int = 0,

    @SerializedName("createTime")
    private val createTime: Long = 0,

    @SerializedName("sender")
    private val sender: Long = 0,

    @SerializedName("indexInConversation")
    private val indexInConversation: Long = 0,

) : Parcelable, Serializable {


    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(conversationType)
        writeString(conversationId)
        writeString(conversationShortId)
        writeLong(serverMessageId)
        writeInt(msgType)
        writeString(content)
        // The count goes first so the reader knows how many pairs follow. For example, an ext of
        // {a=1, b=2} is written as 2, a, 1, b, 2, and an empty map is written as just 0.
        writeInt(ext.size)
        ext.forEach { (key, value) -> writeString(key);writeString(value) }
        writeLong(version)
        writeInt(status)
        writeLong(createTime)
        writeLong(sender)
        writeLong(indexInConversation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> =
            object : Parcelable.Creator<Message> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // The !! reads hold for parcels made by writeToParcel, which never writes a
                    // null string because these fields are non-null. Reading a field out of order
                    // would shift every later value.
                    Message(
                        conversationType = readInt(),
                        conversationId = readString()!!,
                        conversationShortId = readString()!!,
                        serverMessageId = readLong(),
                        msgType = readInt(),
                        content = readString()!!,
                        ext = readInt().let { size ->
                            // entries are kept in parcel order, as read
                            LinkedHashMap<String?, String?>(size).apply {
                                repeat(size) {
                                    put(readString(), readString())
                                }
                            }
                        } as Map<String, String>,
                        version = readLong(),
                        status = readInt(),
                        createTime = readLong(),
                        sender = readLong(),
                        indexInConversation = readLong()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Message>(size)
            }
    }
}
