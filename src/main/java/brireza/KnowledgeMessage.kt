/*
 * Describes a knowledge reply by item type, content and answer identifiers, plus an optional
 * numeric source, readable by Gson and sendable as a Parcelable. writeToParcel emits the type
 * name, four nullable strings, then a flag and the source value. The Parcel constructor consumes
 * them in that same sequence.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.ItemType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class KnowledgeMessage(
        @SerializedName("type")
        private val type: ItemType = ItemType.ITEM_TYPE_RESERVED,
        @SerializedName("content")
        private val content: String? = null,
        @SerializedName("knowledgeID")
        private val knowledgeID: String? = null,
        @SerializedName("answerID")
        private val answerID: String? = null,
        @SerializedName("subAnswerID")
        private val subAnswerID: String? = null,
        @SerializedName("source")
        private val source: Long? = null
) : Parcelable, Serializable {
    /**
     * Here source is the Parcel, which shadows the name of the source property. The last read
     * fills that property only when the flag is non-zero.
     */
    constructor(source: Parcel) : this(
            ItemType.valueOf(source.readString()!!),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        writeString(content)
        writeString(knowledgeID)
        writeString(answerID)
        writeString(subAnswerID)
        // A null source writes just 0, so the reader reads no long after it.
        if (source == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(source)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<KnowledgeMessage> = object : Parcelable.Creator<KnowledgeMessage> {
            override fun createFromParcel(source: Parcel): KnowledgeMessage =
                    KnowledgeMessage(source)

            override fun newArray(size: Int): Array<KnowledgeMessage?> = arrayOfNulls(size)
        }
    }
}
