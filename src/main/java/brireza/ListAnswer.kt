/*
 * Pairs a text answer with a list of KnowledgeInfo entries for Gson and Parcel transport. Each
 * entry is written through its own writeToParcel and rebuilt with KnowledgeInfo.CREATOR. The list
 * length is written first and tells the reader how many entries to rebuild.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListAnswer(
        @SerializedName("text")
        private val text: String = "",
        @SerializedName("knowList")
        private val knowList: List<KnowledgeInfo> = emptyList()
) : Parcelable, Serializable {
    constructor(source: Parcel) : this(
            source.readString()!!,
            // element count followed by the elements, without per-element markers
            source.readInt().let { count ->
                val list = ArrayList<KnowledgeInfo>(count)
                var i = 0
                // Example: a count of 2 reads two KnowledgeInfo records in order, and a count of 0
                // yields an empty list.
                while (i != count) {
                    list.add(KnowledgeInfo.CREATOR.createFromParcel(source))
                    i++
                }
                list
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeInt(knowList.size)
        for (item in knowList) {
            // The same flags go to every entry, and each entry writes its fields inline right
            // after the previous one.
            item.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ListAnswer> = object : Parcelable.Creator<ListAnswer> {
            override fun createFromParcel(source: Parcel): ListAnswer =
                    ListAnswer(source)

            override fun newArray(size: Int): Array<ListAnswer?> = arrayOfNulls(size)
        }
    }
}
