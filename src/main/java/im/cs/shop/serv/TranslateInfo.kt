/*
 * Bundles a message's text with its message and conversation ids, a direction string and a
 * glossary map, all mapped from JSON by Gson. Each string field may be null and is parceled as-is.
 * The glossary is written as a count followed by alternating key and value strings, and the Parcel
 * constructor rebuilds it in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TranslateInfo(
        @SerializedName("content")
        val content: String? = null,
        @SerializedName("message_id")
        val messageId: String? = null,
        @SerializedName("conversation_id")
        val conversationId: String? = null,
        @SerializedName("direction")
        val direction: String? = null,
        @SerializedName("glossary_dict")
        val glossaryDict: Map<String, String> = mapOf()
) : Parcelable, Serializable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            mutableMapOf<String?, String?>().let {
                // Reads size pairs, key before value; a repeated key keeps only the later value,
                // and a size of 0 leaves the map empty.
                val size = parcel.readInt()
                for (i in 0 until size) {
                    it[parcel.readString()] = parcel.readString()
                }
                // The map is built with nullable types because readString may return null, then
                // cast to the declared type without a check, which the suppression on the
                // constructor silences.
                it as Map<String, String>
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(messageId)
        parcel.writeString(conversationId)
        parcel.writeString(direction)
        // Example: a glossary holding "a" to "b" writes 1, "a", "b"; the count must come before
        // the pairs for the reader's loop.
        parcel.writeInt(glossaryDict.size)
        glossaryDict.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranslateInfo> {
        override fun createFromParcel(parcel: Parcel): TranslateInfo {
            return TranslateInfo(parcel)
        }

        override fun newArray(size: Int): Array<TranslateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
