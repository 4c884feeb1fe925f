/*
 * Holds one knowledge entry, mapped from JSON by Gson and passed through Parcels: its item type,
 * up to three category names, a category id and a label. Strings are written directly because
 * Parcel strings may be null, and the enum is written by its name. categoryId uses a 0/1 presence
 * flag, so the constructor must read back in writeToParcel's order.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.ItemType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class KnowledgeInfo(
        @SerializedName("knowledgeID")
        private val knowledgeID: String = "",
        @SerializedName("title")
        private val title: String = "",
        @SerializedName("type")
        private val type: ItemType = ItemType.ITEM_TYPE_RESERVED,
        @SerializedName("firstCate")
        private val firstCate: String? = null,
        @SerializedName("secondCate")
        private val secondCate: String? = null,
        @SerializedName("thirdCate")
        private val thirdCate: String? = null,
        @SerializedName("categoryId")
        private val categoryId: Long? = null,
        @SerializedName("label")
        private val label: String? = null
) : Parcelable, Serializable {
    /**
     * Both leading strings and the type name must be non-null. An unknown type name makes valueOf
     * throw, so the writer and the reader need the same ItemType constants.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            ItemType.valueOf(source.readString()!!),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(knowledgeID)
        writeString(title)
        // Writing the name rather than the ordinal makes reading independent of the order of the
        // constants.
        writeString(type.name)
        writeString(firstCate)
        writeString(secondCate)
        writeString(thirdCate)
        if (categoryId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(categoryId)
        }
        writeString(label)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<KnowledgeInfo> = object : Parcelable.Creator<KnowledgeInfo> {
            override fun createFromParcel(source: Parcel): KnowledgeInfo =
                    KnowledgeInfo(source)

            override fun newArray(size: Int): Array<KnowledgeInfo?> = arrayOfNulls(size)
        }
    }
}
