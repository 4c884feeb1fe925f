/*
 * Holds a message body from Gson with mostly nullable fields, and parcels it by hand in a fixed
 * order. A nullable Int or Long is written as a presence int, 0 for absent and 1 for present,
 * followed by the value only when it is present. The ext map is written as its size followed by
 * key and value string pairs. createFromParcel reads each marker to decide whether a value
 * follows, so a change on one side that is not mirrored on the other shifts every later field.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MessageBody(
    @SerializedName("conversation_id")
    val conversationId: String? = null,
    @SerializedName("conversation_type")
    val conversationType: Int? = null,
    @SerializedName("server_message_id")
    val serverMessageId: String? = null,
    @SerializedName("index_in_conversation")
    val indexInConversation: String? = null,
    @SerializedName("conversation_short_id")
    val conversationShortId: String? = null,
    @SerializedName("message_type")
    val messageType: Int? = null,
    @SerializedName("sender")
    val sender: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("ext")
    val ext: Map<String, String> = emptyMap(),
    @SerializedName("create_time")
    val createTime: Long? = null,
    @SerializedName("version")
    val version: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("order_in_conversation")
    val orderInConversation: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationId)
        // Example: a null conversationType writes just 0, while a value of 3 writes 1 and then 3,
        // so the reader consumes either one int or two.
        if (conversationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(conversationType)
        }
        parcel.writeString(serverMessageId)
        parcel.writeString(indexInConversation)
        parcel.writeString(conversationShortId)
        if (messageType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(messageType)
        }
        parcel.writeString(sender)
        parcel.writeString(content)
        // The entry count goes first so the reader knows how many key and value pairs follow; an
        // empty map writes only 0.
        parcel.writeInt(ext.size)
        for ((k, v) in ext) {
            parcel.writeString(k)
            parcel.writeString(v)
        }
        // createTime uses the same presence marker, but its value is written as a long.
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }
        parcel.writeString(version)
        // status follows the same marker scheme, just before the final string.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(orderInConversation)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MessageBody> {
        /**
         * Each nullable number is read as a marker first; a marker of 0 gives null, and any other
         * value means the number comes next.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MessageBody = MessageBody(
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            // entries are taken as they were written, nulls included
            parcel.readInt().let { size ->
                LinkedHashMap<String?, String?>(size).apply {
                    // LinkedHashMap keeps the entries in the order they were written.
                    for (i in 0 until size) {
                        put(parcel.readString(), parcel.readString())
                    }
                }
            } as Map<String, String>,
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString()
        )

        override fun newArray(size: Int): Array<MessageBody?> = arrayOfNulls(size)
    }
}
