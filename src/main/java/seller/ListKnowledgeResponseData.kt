/*
 * Holds a list of LearningInfo items and an optional total for JSON, parcels and Java
 * serialization. The parcel form is the item count, each item, then the total behind a presence
 * int, and createFromParcel reads the same sequence back.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ListKnowledgeResponseData(
    @SerializedName("learning_info")
    private val learningInfo: List<LearningInfo> = emptyList(),
    @SerializedName("total")
    private val total: Int? = null,
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListKnowledgeResponseData) return false

        if (learningInfo != other.learningInfo) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = learningInfo.hashCode()
        // A null total adds 0, the same as a total of 0, so those two hash alike while equals
        // still tells them apart.
        result = 31 * result + (total ?: 0)
        return result
    }

    override fun toString(): String {
        return "ListKnowledgeResponseData(learningInfo=$learningInfo, total=$total)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(learningInfo.size)
        for (info in learningInfo) {
            info.writeToParcel(parcel, flags)
        }
        // Nullable value is written as a presence flag followed by the value
        if (total == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListKnowledgeResponseData> {
        override fun createFromParcel(parcel: Parcel): ListKnowledgeResponseData {
            val size = parcel.readInt()
            // The count sizes the list up front; a count of 0 skips the loop and yields an empty
            // list.
            val learningInfo = ArrayList<LearningInfo>(size)
            for (i in 0 until size) {
                learningInfo.add(LearningInfo.CREATOR.createFromParcel(parcel))
            }
            // Mirrors the writer: a total of 5 was written as 1 then 5 and reads back as 5, while
            // null was written as a single 0, so the second read is skipped.
            val total = if (parcel.readInt() == 0) null else parcel.readInt()
            return ListKnowledgeResponseData(learningInfo, total)
        }

        override fun newArray(size: Int): Array<ListKnowledgeResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
