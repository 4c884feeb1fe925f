/*
 * Holds the three string identifiers of a video message and lets them travel as a Parcel, a
 * Java-serialized object or JSON. Equality, hashing and toString all cover the same three fields,
 * so two instances built from the same values compare equal and hash alike.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable and Serializable value holder; the SerializedName names map each field to its serialized key,
 * and all three default to empty strings.
 */
class VideoMessage(
    @SerializedName("server_message_id") private val serverMessageId: String = "",
    @SerializedName("conversation_short_id") private val conversationShortId: String = "",
    @SerializedName("vid") private val vid: String = "",
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is VideoMessage -> false
            this.serverMessageId != other.serverMessageId -> false
            this.conversationShortId != other.conversationShortId -> false
            this.vid != other.vid -> false
            else -> true
        }
    }

    /**
     * Folds the three field hashes as ((a * 31) + b) * 31 + c, over exactly the fields equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = serverMessageId.hashCode()
        result = 31 * result + conversationShortId.hashCode()
        result = 31 * result + vid.hashCode()
        return result
    }

    override fun toString(): String {
        return "VideoMessage(serverMessageId=$serverMessageId, conversationShortId=$conversationShortId, vid=$vid)"
    }

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.serverMessageId)
        out.writeString(this.conversationShortId)
        out.writeString(this.vid)
    }

    companion object CREATOR : Parcelable.Creator<VideoMessage> {
        /**
         * Reads back in write order; the as String casts would throw on a null, which
         * writeToParcel never writes for these non-null fields.
         */
        override fun createFromParcel(parcel: Parcel): VideoMessage = VideoMessage(
            serverMessageId = parcel.readString() as String,
            conversationShortId = parcel.readString() as String,
            vid = parcel.readString() as String,
        )

        override fun newArray(size: Int): Array<VideoMessage?> = arrayOfNulls(size)
    }
}
